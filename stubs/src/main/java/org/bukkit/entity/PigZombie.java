// Stand-in for Bukkit's PigZombie: a zombie of its own type.
package org.bukkit.entity;

import org.bukkit.Location;

public class PigZombie extends Zombie {
	public PigZombie(EntityType type, Location location) {
		super(type, location);
	}
}
