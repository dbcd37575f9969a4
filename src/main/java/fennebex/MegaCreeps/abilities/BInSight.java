/*
 * Lets the wrapped ability run only when the triggering entity is living and has a clear line of
 * sight to a non-null target. In any other case it reports false and does nothing.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class BInSight implements ABInterface {
	ABInterface ability;
	
	public BInSight(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "insight";
	}

	@Override
	public String serialize() {
		return getID()+":"+ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		// Only a living entity has eyes to look with.
		if (!(triggering instanceof LivingEntity) || target == null) return false;
		if (!((LivingEntity) triggering).hasLineOfSight(target)) return false;
		return ability.handleOnTarget(triggering, target);
	}

}
