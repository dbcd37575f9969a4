/*
 * Calls lightning down on the target's spot in the target's world; with no settings its serialized
 * form is just the keyword.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class ALightningStrike implements AAbility {

	@Override
	public String getID() {
		return "lightning";
	}

	@Override
	public String serialize() {
		return getID();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target == null) return false;
		target.getWorld().strikeLightning(target.getLocation());
		return true;
	}

}
