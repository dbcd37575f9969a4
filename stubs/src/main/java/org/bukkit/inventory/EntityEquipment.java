// Stand-in for Bukkit's EntityEquipment: what a creature wears and holds, with drop chances.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack helmet, chestplate, leggings, boots, itemInHand;
	/**
	 * Drop chances start at 0 in this stub, unlike the game, where each slot of a mob starts at
	 * 0.085.
	 */
	private float helmetDropChance, chestplateDropChance, leggingsDropChance, bootsDropChance, itemInHandDropChance;

	public void clear() {
		helmet = chestplate = leggings = boots = itemInHand = null;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public void setHelmetDropChance(float chance) {
		helmetDropChance = chance;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setChestplateDropChance(float chance) {
		chestplateDropChance = chance;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public void setLeggingsDropChance(float chance) {
		leggingsDropChance = chance;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	public void setBootsDropChance(float chance) {
		bootsDropChance = chance;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public void setItemInHandDropChance(float chance) {
		itemInHandDropChance = chance;
	}

	@Override
	public String toString() {
		return "[hand " + itemInHand + " (" + itemInHandDropChance + "), helmet " + helmet + " (" + helmetDropChance + "), chestplate "
				+ chestplate + " (" + chestplateDropChance + "), leggings " + leggings + " (" + leggingsDropChance + "), boots " + boots
				+ " (" + bootsDropChance + ")]";
	}
}
