// Part of the stand-in Minecraft server (see StandInServer): a flat world, ground of one material up
// to a height and air above, that keeps the blocks set on it.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/**
 * Block reads come from the placed map or, for unset spots, a fresh block of ground up to height
 * and air above.
 */
public class StandInWorld implements World {
    private final String name;
    private final Material ground;
    private final int height;
    private final Map<List<Integer>, StandInBlock> placed = new HashMap<>();

    public StandInWorld(String name, Material ground, int height) {
        this.name = name;
        this.ground = ground;
        this.height = height;
    }

    @Override
    public String getName() {
        return name;
    }

    public StandInBlock getBlockAt(int x, int y, int z) {
        StandInBlock block = placed.get(List.of(x, y, z));
        return block != null ? block : new StandInBlock(x, y, z, y <= height ? ground : Material.AIR);
    }

    @Override
    public StandInBlock getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /**
     * The world is whole from the start, so a chunk is only a name for the column.
     */
    @Override
    public Chunk getChunkAt(Location location) {
        return new Chunk() {
        };
    }

    @Override
    public void loadChunk(Chunk chunk) {
    }

    @Override
    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y > 0; y--) {
            if (!getBlockAt(x, y, z).getType().isAir()) {
                return y;
            }
        }
        return 0;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, getHighestBlockYAt(0, 0) + 1, 0.5);
    }

    /**
     * A block of the world; a sign keeps four lines.
     */
    public final class StandInBlock implements Block {
        private final int x;
        private final int y;
        private final int z;
        private Material type;
        private String[] lines = {"", "", "", ""};

        private StandInBlock(int x, int y, int z, Material type) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.type = type;
        }

        @Override
        public Material getType() {
            return type;
        }

        public void setType(Material type) {
            this.type = type;
            placed.put(List.of(x, y, z), this);
        }

        @Override
        public BlockState getState() {
            if (type == Material.OAK_SIGN) {
                // Unlike Bukkit, whose state is a snapshot, this sign reads the block's current
                // lines.
                return (Sign) index -> lines[index];
            }
            return new BlockState() {
            };
        }

        public String[] getLines() {
            return lines;
        }

        public void setLines(String[] lines) {
            this.lines = lines.clone();
        }

        @Override
        public boolean breakNaturally() {
            if (type.isAir()) {
                return false;
            }
            // Only turns the block to air; unlike Bukkit, nothing drops.
            setType(Material.AIR);
            return true;
        }
    }
}
