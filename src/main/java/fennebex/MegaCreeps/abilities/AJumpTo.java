/*
 * Launches the triggering entity at the target with a flat speed of one and a set upward speed; if
 * either entity is null it reports false.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class AJumpTo implements AAbility {
	private double height;
	
	public AJumpTo(double height) {this.height = height;}

	@Override
	public String getID() {
		return "jumpto";
	}

	@Override
	public String serialize() {
		return getID()+":"+height;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target == null | triggering == null) return false;
		
		// One block a tick along the ground towards the target, and height upwards.
		Vector v = target.getLocation().toVector().subtract(triggering.getLocation().toVector());
		v.setY(0);
		v = v.normalize();
		// Set after normalizing, so the height is not scaled with the flat part: a target 4 blocks
		// towards -x gives (-1, height, 0).
		v.setY(height);
		triggering.setVelocity(v);
		return true;
	}

}
