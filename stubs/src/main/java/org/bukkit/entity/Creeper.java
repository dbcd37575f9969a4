// Stand-in for Bukkit's Creeper: a monster that can be powered.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends Monster {
	private boolean powered;

	public Creeper(EntityType type, Location location) {
		super(type, location);
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
	}

	@Override
	public String toString() {
		return super.toString() + (powered ? " powered" : "");
	}
}
