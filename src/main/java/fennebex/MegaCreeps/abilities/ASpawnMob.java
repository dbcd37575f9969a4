/*
 * Spawns amount creeps of the named setup at the triggering entity through Main.spawnMob and
 * ignores the target. A null trigger reports false, while an amount of zero or less spawns nothing
 * yet reports true.
 */
package fennebex.MegaCreeps.abilities;

import fennebex.MegaCreeps.Main;

import org.bukkit.entity.Entity;

public class ASpawnMob implements AAbility {
	private String mob;
	private int amount;
	
	public ASpawnMob(String mob, int amount) {
		this.mob = mob;
		this.amount = amount;
	}

	@Override
	public String getID() {
		return "spawnmob";
	}

	@Override
	public String serialize() {
		return getID()+":"+mob+":"+amount;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (triggering == null) return false;
		// The creeps of the setup called mob appear where the triggering entity stands.
		for (int i = 0; i < amount; i++) {
			Main.spawnMob(triggering.getLocation(), mob);
		}
		return true;
	}

}
