/*
 * Sets the target burning for a fixed number of ticks, replacing whatever fire time it had; a null
 * target reports false.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class AIncinerate implements AAbility {
	/**
	 * A duration of 0 puts a burning target out.
	 */
	private int duration;
	
	public AIncinerate(int duration) {this.duration = duration;}

	@Override
	public String getID() {
		return "incinerate";
	}

	@Override
	public String serialize() {
		return getID()+":"+duration;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target == null) return false;
		// The duration is in ticks, so 20 burns for one second.
		target.setFireTicks(duration);
		return true;
	}

}
