// Stand-in for Bukkit's ItemStack: type, amount, durability, enchantments and meta, equal by value.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void addEnchantment(Enchantment e, int level) {
		// Adds any level, where Bukkit throws for a level out of range or an enchantment the item
		// cannot take.
		addUnsafeEnchantment(e, level);
	}

	public void addUnsafeEnchantment(Enchantment e, int level) {
		enchantments.put(e, level);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	public int getEnchantmentLevel(Enchantment e) {
		Integer level = enchantments.get(e);
		return level == null ? 0 : level;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy: changes count once given back through setItemMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null)
			return meta.clone();
		return type == Material.WRITTEN_BOOK || type == Material.BOOK_AND_QUILL ? new BookMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		// Always true, where Bukkit returns false for meta that does not fit the item's type.
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack))
			return false;
		ItemStack i = (ItemStack) o;
		return type == i.type && amount == i.amount && durability == i.durability && enchantments.equals(i.enchantments)
				&& getItemMeta().equals(i.getItemMeta());
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, enchantments, getItemMeta());
	}

	@Override
	public String toString() {
		String meta = getItemMeta().toString().trim();
		return amount + " " + type + (durability == 0 ? "" : ":" + durability) + (enchantments.isEmpty() ? "" : " " + enchantments)
				+ (meta.isEmpty() ? "" : " {" + meta + "}");
	}
}
