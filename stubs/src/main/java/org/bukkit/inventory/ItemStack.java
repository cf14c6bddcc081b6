// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private Meta meta;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * A copy of the stack's name and lore; setItemMeta stores changes made to it.
     */
    public ItemMeta getItemMeta() {
        return meta == null ? new Meta(null, null) : new Meta(meta.displayName, meta.lore);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        Meta given = (Meta) itemMeta;
        meta = given == null ? null : new Meta(given.displayName, given.lore);
        return true;
    }

    /**
     * Adds the enchantment at any level, to any item.
     */
    public void addUnsafeEnchantment(Enchantment ench, int level) {
        enchantments.put(ench, level);
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;

        private Meta(String displayName, List<String> lore) {
            this.displayName = displayName;
            this.lore = lore;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore;
        }
    }
}
