// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit;

/**
 * The materials RandomTP names, and a ground, a sign and a liquid for the stand-in's worlds.
 */
public enum Material {
    AIR(false),
    BARRIER(false),
    COMPASS(false),
    GRAY_DYE(false),
    GRAY_STAINED_GLASS_PANE(false),
    LIME_DYE(false),
    GRASS_BLOCK(true),
    OAK_SIGN(false),
    WATER(false);

    private final boolean occluding;

    Material(boolean occluding) {
        this.occluding = occluding;
    }

    public boolean isAir() {
        return this == AIR;
    }

    /**
     * True for a full block that light and sight cannot pass.
     */
    public boolean isOccluding() {
        return occluding;
    }
}
