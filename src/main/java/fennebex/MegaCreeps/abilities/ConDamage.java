package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class ConDamage implements AnyAbility {
	ABInterface ability;
	
	public ConDamage(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "onDamage";
	}

	@Override
	public String serialize() {
		return getID()+":"+ability.serialize();
	}
	
	public void execute(Entity damaged, Entity source) {
		// The damaged creep triggers; the source is null unless an entity or its arrow hit it.
		ability.handleOnTarget(damaged, source);
	}

}
