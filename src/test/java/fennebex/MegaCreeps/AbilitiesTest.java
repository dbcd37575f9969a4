/*
 * Drives each ability through a running server with four creep setups: plain actions, wrappers,
 * triggers, and one file that must save back unchanged apart from line endings. The setups are
 * written before enabling and loaded by reloadsetup. The tests then spawn creeps near Steve and
 * check his health, fire and effects, the creep and the printed output. Steve and the world are
 * shared by all the tests.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbilitiesTest extends Enabled {
	static final String HEAD = "type=ZOMBIE\nhp=50.0\nlevel=1\n";
	/**
	 * Numbers are written as save writes them: rangecheck:1.0:4.0 because BRangeCheck joins its
	 * doubles as text, where 1 comes back as 1.0.
	 */
	static final String ROUND_TRIP = "name=Round,Trip\n" + HEAD + "subtype=1\nsubtype=2\n"
			+ "special=onTimed:40:AOEBuff:6:heal:2\nspecial=onAttack:applyBuff:CONFUSION:200:1\n"
			+ "special=onDamage:flip:insight:incinerate:20\nspecial=onDeath:AOEDebuff:6:lightning\n"
			+ "special=onTimed:100:chance:50:playerinrange:5:tptotarget\nspecial=onAttack:rangecheck:1.0:4.0:jumpto:0.8\n"
			+ "special=onDamage:spawnmob:classiczombie:2\neffect=SPEED:1:2000000\nxpfactor=1.5\n"
			+ "item=DIAMOND:0;2:50.0;DAMAGE_ALL-2:Shiny:Old:name=Gem\nhelmet=DIAMOND_HELMET:0;1;\n"
			+ "weapon=DIAMOND_SWORD:0;1;KNOCKBACK-1:Sharp:name=Blade";

	@BeforeAll
	static void start() throws Exception {
		// Each creep puts all its specials under one trigger, so one hit or tick shows them all;
		// onTimed:1 runs every tick, since any tick is a multiple of 1.
		enable("actions.txt", "name=Actions\n" + HEAD + "special=onAttack:heal:4\nspecial=onAttack:applyBuff:SPEED:100:2\n"
				+ "special=onAttack:incinerate:30\nspecial=onAttack:lightning\nspecial=onAttack:jumpto:0.5\n"
				+ "special=onAttack:spawnmob:classiczombie:2\nspecial=onAttack:tptotarget",
				"wrappers.txt", "name=Wrappers\n" + HEAD + "special=onTimed:1:AOEBuff:6:heal:5\n"
				+ "special=onTimed:1:AOEDebuff:6:incinerate:25\nspecial=onTimed:1:playerinrange:5:flip:applyBuff:SPEED:100:1\n"
				+ "special=onTimed:1:playerinrange:5:insight:applyBuff:CONFUSION:100:1\n"
				+ "special=onTimed:1:playerinrange:5:rangecheck:4:5:applyBuff:JUMP:100:1\n"
				+ "special=onTimed:1:playerinrange:5:chance:0:applyBuff:SLOW:100:1",
				"triggers.txt", "name=Triggers\n" + HEAD + "special=onTimed:40:AOEDebuff:6:incinerate:20\n"
				+ "special=onDamage:applyBuff:SLOW:100:1",
				"roundtrip.txt", ROUND_TRIP);
		// Enabling does not register files it finds in the folder, so each is loaded here by name.
		for (String setup : new String[] { "actions", "wrappers", "triggers", "roundtrip" })
			console("mc reloadsetup " + setup);
		tick(60);
	}

	@BeforeEach
	void resetSteve() {
		// Fire, health and effects go back to known values, because each test compares exact ones
		// on the shared Steve.
		steve.setFireTicks(0);
		steve.setHealth(10);
		for (PotionEffect e : steve.getActivePotionEffects())
			steve.removePotionEffect(e.getType());
	}

	/**
	 * Lists each effect as type:amplifier:duration, so applyBuff:SPEED:100:2 reads SPEED:2:100.
	 */
	static String effects(LivingEntity e) {
		String s = "";
		for (PotionEffect p : e.getActivePotionEffects())
			s += p + " ";
		return s.trim();
	}

	@Test
	void actionsActOnTheTargetOrMoveTheTriggeringCreep() {
		LivingEntity actions = creep("actions", 4.5, 0.5);
		int before = world.getEntities().size();
		out.reset();
		steve.damage(1, DamageCause.ENTITY_ATTACK, actions);
		// healed by 4 before the hit of 1 applies
		assertEquals(13, steve.getHealth());
		assertEquals("SPEED:2:100", effects(steve));
		assertEquals(30, steve.getFireTicks());
		assertTrue(out.toString().contains("Lightning struck at 0.50 64.00 0.50"));
		// From x 4.5 to Steve at 0.5 the flat direction is -1 on x, and jumpto's 0.5 is the y.
		assertEquals("-1.00,0.50,0.00", actions.getVelocity().toString());
		// spawnmob:classiczombie:2 adds two entities at the creep's x of 4.5, at the end of the
		// entity list.
		assertEquals(before + 2, world.getEntities().size());
		for (Entity e : world.getEntities().subList(before, before + 2))
			assertEquals("ClassicZombie at 4.5", e.getCustomName() + " at " + e.getLocation().getX());
		// teleported a quarter block off Steve, on its own side
		assertEquals(0.75, actions.getLocation().getX());
	}

	@Test
	void wrappersChooseTargetsAndConditions() {
		LivingEntity wrappers = creep("wrappers", 2.5, 0.5);
		// Five blocks off, inside both the box and the radius of 6, so heal:5 lifts it from 10 to
		// 15.
		LivingEntity ally = world.spawn(at(2.5, 5.5), EntityType.ZOMBIE, SpawnReason.CUSTOM);
		// inside the 6 block box, but 7.07 blocks away
		LivingEntity corner = world.spawn(at(7.5, 5.5), EntityType.ZOMBIE, SpawnReason.CUSTOM);
		ally.setHealth(10);
		corner.setHealth(10);
		tick(1);
		assertEquals(15, ally.getHealth());
		assertEquals(10, corner.getHealth());
		// Steve is no monster, so the heal passes him by, while AOEDebuff burns him for 25 ticks.
		assertEquals(10, steve.getHealth());
		assertEquals(25, steve.getFireTicks());
		// flip applied SPEED to the creep; Steve 2 blocks off is in sight, but not in 4 to 5, and chance 0 never runs
		assertEquals("SPEED:1:100", effects(wrappers));
		assertEquals("CONFUSION:1:100", effects(steve));
	}

	@Test
	void triggersRunOnTimedMultiplesAndOnDamageByTheArrowsShooter() {
		LivingEntity triggers = creep("triggers", -3.5, 0.5);
		tick(39);
		assertEquals(0, steve.getFireTicks());
		tick(1);
		assertEquals(20, steve.getFireTicks());
		// A projectile hit credited to Steve makes him the source, so onDamage slows him.
		triggers.damage(1, DamageCause.PROJECTILE, steve);
		assertEquals("SLOW:1:100", effects(steve));
	}

	@Test
	void setupFileWithEveryFeatureLoadsBackTheSame() throws Exception {
		// Emptying the file first shows that save writes from the loaded setup, not from the old
		// file.
		write("roundtrip.txt", "");
		Main.getSetup("roundtrip").save();
		assertEquals(ROUND_TRIP, read("roundtrip.txt").replace(System.lineSeparator(), "\n"));
		Zombie z = (Zombie) creep("roundtrip", -10, -10);
		// The two subtype lines make the zombie both a baby and a villager.
		assertTrue(z.isBaby() && z.isVillager());
		assertEquals("Blade", z.getEquipment().getItemInHand().getItemMeta().getDisplayName());
		assertEquals(50, z.getMaxHealth());
	}
}
