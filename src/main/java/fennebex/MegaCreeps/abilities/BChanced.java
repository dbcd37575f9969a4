/*
 * Runs the wrapped ability on a random share of calls and passes its result back; a skipped call
 * reports false.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class BChanced implements ABInterface {
	/**
	 * Math.random()*100 stays below 100, so any chance above 100 acts as 100 and any below 0 as 0.
	 */
	int chance;
	ABInterface ability;
	
	public BChanced(int chance, ABInterface ability) {
		this.chance = chance;
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "chance";
	}

	@Override
	public String serialize() {
		return getID()+":"+chance+":"+ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		// The chance is in percent: 50 runs about every second time, 100 always, 0 never.
		if (Math.random()*100 >= chance) return false;
		return ability.handleOnTarget(triggering, target);
	}

}
