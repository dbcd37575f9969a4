package fennebex.MegaCreeps.abilities;

import java.util.Iterator;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;

public class BAOEBuff implements ABInterface {
	int radius;
	ABInterface ability;
	
	public BAOEBuff(int radius, ABInterface ability) {
		this.radius = radius;
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "AOEBuff";
	}

	@Override
	public String serialize() {
		return getID()+":"+radius+":"+ability.serialize();
	}

	/**
	 * Buffs go to the allies of the triggering entity: every other monster.
	 */
	boolean affects(Entity e) {
		return e instanceof Monster;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (triggering == null) return false;
		boolean b = false;
		Iterator<Entity> it = triggering.getNearbyEntities(radius, radius, radius).iterator();
		while (it.hasNext()) {
			Entity e = it.next();
			// The box is narrowed to the sphere of the radius.
			if (affects(e) && e.getLocation().distance(triggering.getLocation()) <= radius) {
				b = ability.handleOnTarget(triggering, e) | b;
			}
		}
		return b;
	}

}
