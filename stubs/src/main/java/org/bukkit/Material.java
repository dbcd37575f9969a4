// Stand-in for Bukkit's Material: the blocks and items the plug-in, its setups and the host use.
package org.bukkit;

public enum Material {
	AIR, STONE, BOW, WOOD_SWORD, DIAMOND_SWORD, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, GOLD_HELMET, GOLD_CHESTPLATE, DIAMOND_HELMET,
	GOLD_NUGGET, DIAMOND, ROTTEN_FLESH, BONE, SULPHUR, STRING, SLIME_BALL, ENDER_PEARL, WRITTEN_BOOK, BOOK_AND_QUILL;

	public static Material getMaterial(String name) {
		for (Material m : values())
			if (m.name().equals(name))
				return m;
		return null;
	}
}
