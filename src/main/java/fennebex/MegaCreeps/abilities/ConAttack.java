package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class ConAttack implements AnyAbility {
	ABInterface ability;
	
	public ConAttack(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "onAttack";
	}

	@Override
	public String serialize() {
		return getID()+":"+ability.serialize();
	}
	
	public void execute(Entity attacker, Entity target) {
		// The creep that hit triggers, and the entity it hit is the target.
		ability.handleOnTarget(attacker, target);
	}

}
