// Part of the stand-in Minecraft server (see StandInServer): a player that the Console drives. He
// has the permissions given at join, and every message he receives is printed as [NAME] text.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private final List<PotionEffect> effects = new ArrayList<>();
    private Location location;
    private boolean sneaking;
    private Inventory openInventory;

    /**
     * The UUID is fixed by the name, as on a server in offline mode.
     */
    StandInPlayer(StandInServer server, String name, Collection<String> permissions, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = new HashSet<>(permissions);
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + ChatColor.stripColor(message));
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /**
     * Takes the place of an effect of the same type.
     */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.removeIf(active -> active.getType() == effect.getType());
        effects.add(effect);
        return true;
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneak) {
        this.sneaking = sneak;
    }

    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }

    /**
     * The inventory he has open, or null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * There is no client to send the inventory to; the server's copy is the one shown.
     */
    @Override
    public void updateInventory() {
    }
}
