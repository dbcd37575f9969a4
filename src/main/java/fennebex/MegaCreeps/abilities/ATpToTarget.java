package fennebex.MegaCreeps.abilities;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.util.Vector;

public class ATpToTarget implements AAbility {

	@Override
	public String getID() {
		return "tptotarget";
	}

	@Override
	public String serialize() {
		return getID();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		// Both entities are needed to work out the landing offset. If either is missing, the call
		// reports failure.
		if (target == null | triggering == null) return false;
		
		Location triggeringLoc = triggering.getLocation();
		Location targetLoc = target.getLocation();
		
		double x = triggeringLoc.getX() - targetLoc.getX();
		double y = triggeringLoc.getY() - targetLoc.getY();
		double z = triggeringLoc.getZ() - targetLoc.getZ();
		
		// land slightly off the target, on the side facing the triggering entity
		Vector direction = new Vector(x, y, z);
		// Scaled to a quarter block. With the triggering entity 4 blocks east of the target, it
		// lands 0.25 east of it; at the target's own spot, a zero vector has no direction and
		// it lands on the target.
		if (direction.length()>0) direction = direction.normalize().multiply(0.25);
		
		targetLoc = targetLoc.add(direction);
		
		triggering.teleport(targetLoc);
		
		// Only monsters are made to attack the entity they now stand beside.
		if (triggering instanceof Monster) {
			Monster monster = (Monster) triggering;
			monster.setTarget((LivingEntity)target);
		}
		
		return true;
	}

	
}
