/*
 * Runs the wrapped ability only when the target lies between min and max blocks from the
 * triggering entity. A null entity or a distance outside the bounds reports false.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class BRangeCheck implements ABInterface {
	double min;
	double max;
	ABInterface ability;
	
	public BRangeCheck(double min, double max, ABInterface ability) {
		this.min = min;
		this.max = max;
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "rangecheck";
	}

	@Override
	public String serialize() {
		return getID()+":"+min+":"+max+":"+ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target == null | triggering == null) return false;
		// Both bounds count as in range.
		double d = target.getLocation().distance(triggering.getLocation());
		// With min 4 and max 5, a target 2 blocks off is turned away.
		if (d < min || d > max) return false;
		return ability.handleOnTarget(triggering, target);
	}

}
