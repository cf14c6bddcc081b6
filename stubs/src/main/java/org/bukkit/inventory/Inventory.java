// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    /**
     * The item in the slot, or null for an empty one.
     */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    InventoryHolder getHolder();
}
