// Stand-in for Bukkit's EntityType: the types the plug-in and the host use, with the game's
// names and numeric ids, and the plain item each drops on death.
package org.bukkit.entity;

import org.bukkit.Material;

public enum EntityType {
	ARROW("Arrow", 10, null),
	CREEPER("Creeper", 50, Material.SULPHUR),
	SKELETON("Skeleton", 51, Material.BONE),
	SPIDER("Spider", 52, Material.STRING),
	ZOMBIE("Zombie", 54, Material.ROTTEN_FLESH),
	SLIME("Slime", 55, Material.SLIME_BALL),
	PIG_ZOMBIE("PigZombie", 57, Material.ROTTEN_FLESH),
	ENDERMAN("Enderman", 58, Material.ENDER_PEARL),
	PLAYER("Player", -1, null);

	private final String name;
	private final int id;
	private final Material drop;

	EntityType(String name, int id, Material drop) {
		this.name = name;
		this.id = id;
		this.drop = drop;
	}

	public String getName() {
		return name;
	}

	public Material getDrop() {
		return drop;
	}

	/** Matches the entity's name, ignoring case; "PIG_ZOMBIE" is not a name, "pigzombie" is. */
	public static EntityType fromName(String name) {
		for (EntityType t : values())
			if (t.name.equalsIgnoreCase(name))
				return t;
		return null;
	}

	public static EntityType fromId(int id) {
		for (EntityType t : values())
			if (t.id == id)
				return t;
		return null;
	}
}
