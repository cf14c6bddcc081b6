/*
 * Builds and handles a 54-slot settings menu for one player with a single toggle, the player's
 * coordinate-censoring flag. getInventory reads the user's current flag to choose which dye to
 * place in slot 31. onGUIClick works out the new state from the clicked item's label, stores it on
 * the user and swaps the item in place. Slot 53 closes the menu, and the chest is created with
 * this object as its holder.
 */
package me.jalvevia.randomtp.inventories;

import java.util.Arrays;

import me.jalvevia.randomtp.utils.ItemBuilder;
import me.jalvevia.randomtp.utils.RandomTPInventory;
import me.jalvevia.randomtp.utils.chat.Chat;
import me.jalvevia.randomtp.utils.users.User;
import me.jalvevia.randomtp.utils.users.UserManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsGUI implements RandomTPInventory {

    /**
     * Only getInventory reads this player; onGUIClick uses the player passed to it.
     */
    Player p;

    public SettingsGUI(Player p) {
        this.p = p;
    }

    /*
        Settings GUI.
     */

    @Override
    public void onGUIClick(Inventory inv, Player p, int slot, ItemStack item, ClickType type) {
        // Slot 31 is the toggle; an item without meta has no label to read, so nothing changes.
        if (slot == 31) {
            if (item.hasItemMeta()) {
                User u = UserManager.getUser(p.getUniqueId());
                ItemStack cs;
                // The current state comes from the label, not the user record, so these labels
                // must match getInventory's exactly; clicking "Enabled" stores false and shows
                // "Disabled".
                if (item.getItemMeta().getDisplayName().equalsIgnoreCase(Chat.format("&a&lEnabled"))) {
                    u.setCensorCoords(false);
                    cs = new ItemBuilder(Material.GRAY_DYE, 1, "&c&lDisabled", Arrays.asList("&7Your coordinates are not censored.", "", "&aClick to enable.")).build();
                } else {
                    u.setCensorCoords(true);
                    cs = new ItemBuilder(Material.LIME_DYE, 1, "&a&lEnabled", Arrays.asList("&7Your coordinates are censored.", "", "&cClick to disable.")).build();
                }
                inv.setItem(31, cs);
                // Resends the inventory to the client so the swapped item appears at once.
                p.updateInventory();
            }
        }
        if (slot == 53) {
            p.closeInventory();
        }
    }

    /*
        @return The settings GUI.
        Creates and fills the GUI with items.
     */

    @Override
    public Inventory getInventory() {
        Inventory inv = Bukkit.createInventory(this, 54, Chat.format("&b&lRandomTP Settings"));
        User u = UserManager.getUser(p.getUniqueId());

        // Fill the top and bottom rows with glass.
        for(int i = 0; i < 9; i++) {
            // Slots 0–8 are the top row and 45–53 the bottom; slot 53 is later replaced by the
            // exit barrier.
            inv.setItem(i, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE, 1, " ", Arrays.asList(" ")).build());
        }
        for(int i = 45; i < 54; i++) {
            inv.setItem(i, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE, 1, " ", Arrays.asList(" ")).build());
        }

        ItemStack cc = new ItemBuilder(Material.COMPASS, 1, "&3&lCensor Coordinates", Arrays.asList("&7Censor your coordinates when you", "&7use the random teleport command.")).build();
        ItemStack cs;
        if (u.isCensorCoords()) {
            cs = new ItemBuilder(Material.LIME_DYE, 1, "&a&lEnabled", Arrays.asList("&7Your coordinates are censored.", "", "&cClick to disable.")).build();
        } else {
            cs = new ItemBuilder(Material.GRAY_DYE, 1, "&c&lDisabled", Arrays.asList("&7Your coordinates are not censored.", "", "&aClick to enable.")).build();
        }

        ItemStack close = new ItemBuilder(Material.BARRIER, 1, "&c&lExit", Arrays.asList("&7Exit the settings menu.")).build();

        // 22 and 31 are the middle column of the third and fourth rows (2*9+4 and 3*9+4).
        inv.setItem(22, cc);
        inv.setItem(31, cs);
        inv.setItem(53, close);

        return inv;
    }
}
