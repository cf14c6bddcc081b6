/*
 * Routes every click in an inventory held by a RandomTPInventory to a new SettingsGUI for the
 * clicker.
 */
package me.jalvevia.randomtp.events;

import me.jalvevia.randomtp.inventories.SettingsGUI;
import me.jalvevia.randomtp.utils.RandomTPInventory;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SettingsGUIEvents implements Listener
{
    @EventHandler
    public void onClick(InventoryClickEvent e)
    {
        Player p = (Player)e.getWhoClicked();
        if(!(e.getInventory().getHolder() instanceof RandomTPInventory))
            return;
        // The click is cancelled before anything else, so no item can be taken out, even from an
        // empty slot.
        e.setCancelled(true);
        if(e.getCurrentItem() == null)
            return;

        SettingsGUI gui = new SettingsGUI(p);
        gui.onGUIClick(e.getInventory(),p,e.getSlot(),e.getCurrentItem(),e.getClick());
        // Resyncs the player's client view after the cancelled click.
        p.updateInventory();
    }
}
