// Stand-in for Bukkit's PlayerInventory: 36 slots, the held item in slot 0, and the armour slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory implements Iterable<ItemStack> {
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack helmet, chestplate, leggings, boots;

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public ItemStack getItemInHand() {
		return contents[0];
	}

	public void setItemInHand(ItemStack item) {
		contents[0] = item;
	}

	public boolean contains(Material type) {
		return first(type) >= 0;
	}

	/** The first slot holding that type, or -1. */
	public int first(Material type) {
		for (int i = 0; i < contents.length; i++)
			if (contents[i] != null && contents[i].getType() == type)
				return i;
		return -1;
	}

	/** Puts each item into the first empty slot; returns those that found none. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			// Never tops up a partly filled stack, as Bukkit does first, and never splits an item;
			// each item takes one empty slot whole.
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot < 0)
				left.put(i, items[i]);
			else
				contents[slot] = items[i];
		}
		return left;
	}

	public Iterator<ItemStack> iterator() {
		return Arrays.asList(contents).iterator();
	}

	public void clear() {
		Arrays.fill(contents, null);
		helmet = chestplate = leggings = boots = null;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	@Override
	public String toString() {
		String s = "[helmet " + helmet + ", chestplate " + chestplate + ", leggings " + leggings + ", boots " + boots;
		for (int i = 0; i < contents.length; i++)
			if (contents[i] != null)
				s += ", " + i + ": " + contents[i];
		return s + "]";
	}
}
