/*
 * Swaps the given target for the player nearest the triggering entity and runs the wrapped ability
 * on that player. It reports false when no player is within range.
 */
package fennebex.MegaCreeps.abilities;

import java.util.Iterator;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class BPlayerInRange implements ABInterface {
	int range;
	ABInterface ability;
	
	public BPlayerInRange(int range, ABInterface ability) {
		this.range = range;
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "playerinrange";
	}

	@Override
	public String serialize() {
		return getID()+":"+range+":"+ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (triggering == null) return false;
		// The given target is replaced by the nearest player within range.
		Entity nearest = null;
		// Starting at range keeps players in the corners of the search box, farther off than
		// range, out. With <= a later player at an equal distance wins the tie.
		double distance = range;
		Iterator<Entity> it = triggering.getNearbyEntities(range, range, range).iterator();
		while (it.hasNext()) {
			Entity e = it.next();
			double d = e.getLocation().distance(triggering.getLocation());
			if (e instanceof Player && d <= distance) {
				nearest = e;
				distance = d;
			}
		}
		if (nearest == null) return false;
		return ability.handleOnTarget(triggering, nearest);
	}

}
