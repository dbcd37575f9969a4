// Stand-in for Bukkit's PotionEffectType: the effects the plug-in's setups use.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, INCREASE_DAMAGE, JUMP, REGENERATION, CONFUSION, INVISIBILITY;

	public String getName() {
		return name();
	}

	/** Ignores case. */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType t : values())
			if (t.name().equalsIgnoreCase(name))
				return t;
		return null;
	}
}
