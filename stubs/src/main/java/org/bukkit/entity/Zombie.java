// Stand-in for Bukkit's Zombie: a monster that can be a baby or a villager.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Monster {
	private boolean baby, villager;

	public Zombie(EntityType type, Location location) {
		super(type, location);
	}

	public boolean isBaby() {
		return baby;
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}

	public boolean isVillager() {
		return villager;
	}

	public void setVillager(boolean villager) {
		this.villager = villager;
	}

	@Override
	public String toString() {
		return super.toString() + (baby ? " baby" : "") + (villager ? " villager" : "");
	}
}
