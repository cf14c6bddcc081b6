/*
 * Marks an inventory holder that handles clicks in its own menu, given the inventory, player,
 * slot, clicked item and click type.
 */
package me.jalvevia.randomtp.utils;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public interface RandomTPInventory extends InventoryHolder {

    void onGUIClick(Inventory inv, Player p, int slot, ItemStack item, ClickType type);

}
