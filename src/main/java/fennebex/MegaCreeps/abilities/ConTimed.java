package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.LivingEntity;

public class ConTimed implements AnyAbility {
	int periodicTicks;
	ABInterface ability;
	
	public ConTimed(int periodicTicks, ABInterface ability) {
		this.periodicTicks = periodicTicks;
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "onTimed";
	}

	@Override
	public String serialize() {
		// For example "onTimed:40:AOEDebuff:6:incinerate:20".
		return getID()+":"+periodicTicks+":"+ability.serialize();
	}
	
	public void tick(LivingEntity triggering, int tick) {
		// Runs on every tick that is a multiple of periodicTicks, with no target.
		if (tick % periodicTicks == 0)
			ability.handleOnTarget(triggering, null);
	}

}
