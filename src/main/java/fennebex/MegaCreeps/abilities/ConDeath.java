/*
 * Wraps another ability and serializes as its own ID, a colon and that ability's string.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.LivingEntity;

public class ConDeath implements AnyAbility {
	ABInterface ability;
	
	public ConDeath(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "onDeath";
	}

	@Override
	public String serialize() {
		return getID()+":"+ability.serialize();
	}
	
	public void execute(LivingEntity triggering) {
		// Passes no target, and the wrapped ability's return value is ignored.
		ability.handleOnTarget(triggering, null);
	}

}
