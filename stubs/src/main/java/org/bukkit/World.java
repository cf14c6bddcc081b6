// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(Location location);

    Chunk getChunkAt(Location location);

    /**
     * The y of the highest block in the column that is not air.
     */
    int getHighestBlockYAt(int x, int z);

    void loadChunk(Chunk chunk);
}
