// Stand-in for Bukkit's Monster: a living entity that can have a target.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {
	private LivingEntity target;

	public Monster(EntityType type, Location location) {
		super(type, location);
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	@Override
	public String toString() {
		return super.toString() + (target == null ? "" : " target " + target.getEntityId());
	}
}
