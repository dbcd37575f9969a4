package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * BAOEBuff for the enemies of the triggering entity: the players within the radius.
 */
public class BAOEDebuff extends BAOEBuff {
	
	public BAOEDebuff(int radius, ABInterface ability) {
		super(radius, ability);
	}

	@Override
	public String getID() {
		return "AOEDebuff";
	}

	@Override
	boolean affects(Entity e) {
		return e instanceof Player;
	}

}
