package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

/**
 * An ability that acts on a target, itself or through the ability it wraps.
 */
public interface ABInterface extends AnyAbility {
	/**
	 * @return false if it could not act, e.g. without the entity it needs
	 */
	public boolean handleOnTarget(Entity triggering, Entity target);
}
