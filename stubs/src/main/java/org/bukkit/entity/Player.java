// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;

public interface Player extends HumanEntity, OfflinePlayer {
    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    boolean addPotionEffect(PotionEffect effect);

    boolean isSneaking();

    /**
     * Sends the open inventory to the client again.
     */
    void updateInventory();
}
