// Stand-in for Bukkit's Enchantment: the enchantments of the default setups, named as Bukkit names them.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_FALL, THORNS, DAMAGE_ALL, KNOCKBACK, FIRE_ASPECT, DURABILITY,
	ARROW_DAMAGE, ARROW_INFINITE;

	public String getName() {
		return name();
	}

	public static Enchantment getByName(String name) {
		for (Enchantment e : values())
			if (e.name().equals(name))
				return e;
		return null;
	}
}
