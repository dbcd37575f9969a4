/*
 * Gives a living target a potion effect of a fixed type, duration and amplifier, and reports false
 * for any other target, null included. It is a leaf ability that the wrappers and triggers reach
 * through handleOnTarget.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AApplyEffect implements AAbility {
	private PotionEffectType type;
	/**
	 * In ticks, 20 to the second.
	 */
	private int duration;
	/**
	 * Counts from zero, so the 2 in applyBuff:SPEED:100:2 is shown by the tests as SPEED:2:100.
	 */
	private int amplifier;
	
	public AApplyEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	@Override
	public String getID() {
		return "applyBuff";
	}

	@Override
	public String serialize() {
		// The order AbilityHandler reads: name, duration, amplifier, e.g. "applyBuff:CONFUSION:200:1".
		return getID()+":"+type.getName()+":"+duration+":"+amplifier;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (!(target instanceof LivingEntity)) return false;
		((LivingEntity) target).addPotionEffect(new PotionEffect(type, duration, amplifier));
		return true;
	}

}
