/*
 * Heals a living target by a fixed amount, never past its maximum health, and serializes as the
 * ID, a colon and the amount.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class AHeal implements AAbility {
	private int amount;
	
	@Override
	public String getID() {
		return "heal";
	}
	
	public AHeal(int amount) {this.amount = amount;}
	
	@Override
	public String serialize() {
		return getID()+":"+amount;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target == null) return false;
		LivingEntity livingTarget = (LivingEntity) target;
		
		// A target at zero health is skipped, but true is still returned.
		if (livingTarget.getHealth() > 0) {
			double hp = livingTarget.getHealth() + amount;
			// For example, 18 health plus 5 with a maximum of 20 is cut to 20.
			if (hp > livingTarget.getMaxHealth()) hp = livingTarget.getMaxHealth();
			livingTarget.setHealth(hp);
		}
		return true;
	}

	
}
