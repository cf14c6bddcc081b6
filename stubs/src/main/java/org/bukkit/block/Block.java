// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    BlockState getState();

    /**
     * Breaks the block as a player's tool would, leaving air.
     */
    boolean breakNaturally();
}
