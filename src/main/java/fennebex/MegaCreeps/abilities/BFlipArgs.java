package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class BFlipArgs implements ABInterface {
	ABInterface ability;
	
	public BFlipArgs(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "flip";
	}

	@Override
	public String serialize() {
		return getID()+":"+ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		// The target triggers and the triggering entity is the target, e.g. to act on the creep itself.
		return ability.handleOnTarget(target, triggering);
	}

}
