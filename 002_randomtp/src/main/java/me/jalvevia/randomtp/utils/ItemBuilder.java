/*
 * Creates an ItemStack with a colour-formatted display name and lore, applying both to its meta
 * inside each constructor. build hands back that same stack rather than a new one. An enchant call
 * therefore changes the stack whether it comes before or after build.
 */
package me.jalvevia.randomtp.utils;

import java.util.List;

import me.jalvevia.randomtp.utils.chat.Chat;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    /*
        Initialize variables.
     */

    private final ItemStack itemStack;
    /**
     * The meta is a snapshot written back once through setItemMeta; later edits to it alone would
     * not reach the stack.
     */
    private final ItemMeta itemMeta;
    private Material material;
    private int amount;
    private int id;
    private String name;
    private List<String> lore;

    /*
        Construct for the item.
     */

    public ItemBuilder(Material material, int amount, String name, List<String> lore) {
        itemStack = new ItemStack(material, amount);
        itemMeta = itemStack.getItemMeta();
        itemMeta.setLore(Chat.formatList(lore));
        itemMeta.setDisplayName(Chat.format(name));
        itemStack.setItemMeta(itemMeta);
    }

    public ItemBuilder(Material material, int amount, int id, String name, List<String> lore) {
        // id is cast to short and passed as the item's data value, so values outside the short
        // range wrap.
        itemStack = new ItemStack(material, amount, (short) id);
        itemMeta = itemStack.getItemMeta();
        itemMeta.setLore(Chat.formatList(lore));
        itemMeta.setDisplayName(Chat.format(name));
        itemStack.setItemMeta(itemMeta);
    }

    public ItemBuilder(boolean raw, Material material, int amount, int id, String name, List<String> lore) {
        itemStack = new ItemStack(material, amount, (short) id);
        itemMeta = itemStack.getItemMeta();
        // Unlike the other constructors, the lore is stored as given without Chat.formatList; the
        // name is still formatted.
        itemMeta.setLore(lore);
        itemMeta.setDisplayName(Chat.format(name));
        itemStack.setItemMeta(itemMeta);
    }

    /*
        @return Item created.
     */

    public ItemStack build() {
        return itemStack;
    }

    /*
        Adds an unsafe enchantment to the item and returns this builder.
     */

    public ItemBuilder enchant(Enchantment enchantment, int level) {
        // Works on the stored stack and returns this, so calls can be chained.
        itemStack.addUnsafeEnchantment(enchantment, level);
        return this;
    }
}
