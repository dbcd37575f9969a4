/*
 * Exercises the plug-in's event handling, with a config that makes natural spawns in world into
 * creeps and with setups written before enabling. The tests fire spawns, hits, deaths, a chunk
 * load and ticks. They then check which entities became or stayed creeps, what dropped, and what
 * abilities did to Steve and nearby zombies. Steve's fire and confusion are cleared before each
 * test.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventsTest extends Enabled {
	@BeforeAll
	static void start() throws Exception {
		// KingSkeleton is used by its file name while its setup is named King; tester and spawner
		// are additional types.
		enable("config.yml", "general: {activeworlds: [world], additionalTypes: [tester, spawner]}\n"
				+ "worlds:\n  world: {replaceNormalMobs: true, showCustomNames: true, clearStandardDrops: true, removeNonreplaceableMobs: true,\n"
				+ "    chance: {level1: 0, level2: 10}, usedTypes: [speedcreeper, endercreeper, KingSkeleton]}\n",
				"tester.txt", "name=Tester\ntype=ZOMBIE\nhp=100\nlevel=5\nspecial=onDamage:incinerate:40\n"
				+ "special=onAttack:applyBuff:CONFUSION:100:1\nspecial=onDeath:AOEDebuff:6:incinerate:60\nxpfactor=2.5\nitem=DIAMOND;1",
				"KingSkeleton.txt", "name=King\ntype=SKELETON\nhp=80\nlevel=2",
				"spawner.txt", "name=Spawner\ntype=ZOMBIE\nhp=60\nlevel=1\nspecial=onTimed:40:spawnmob:speedcreeper:1");
		// the creep tick loop starts 60 ticks after enabling
		tick(60);
	}

	@BeforeEach
	void calmSteve() {
		steve.setFireTicks(0);
		steve.removePotionEffect(PotionEffectType.CONFUSION);
	}

	@Test
	void naturalSpawnBecomesCreepOfDrawnLevelOrIsCancelled() {
		// level 1 weighs 0, so level 2 is always drawn: EnderCreeper, not SpeedCreeper
		LivingEntity creeper = world.spawn(at(5, 5), EntityType.CREEPER, SpawnReason.NATURAL);
		assertTrue(Main.contains(creeper));
		assertEquals("EnderCreeper", creeper.getCustomName());
		assertEquals(20, creeper.getMaxHealth());
		// a setup whose name has capitals
		assertEquals("King", world.spawn(at(8, 8), EntityType.SKELETON, SpawnReason.NATURAL).getCustomName());
		// A natural zombie that none of the used setups replaced is removed.
		assertFalse(world.spawn(at(6, 6), EntityType.ZOMBIE, SpawnReason.NATURAL).isValid());
		// A custom spawn is left alone and never made a creep.
		LivingEntity custom = world.spawn(at(7, 7), EntityType.CREEPER, SpawnReason.CUSTOM);
		assertTrue(custom.isValid());
		assertFalse(Main.contains(custom));
	}

	@Test
	void damageRunsOnDamageAndHitsMeleeOrByArrowRunOnAttack() {
		LivingEntity tester = creep("tester", 2, 2);
		// Steve's hit runs onDamage with him as the source, setting him alight for 40 ticks.
		tester.damage(5, DamageCause.ENTITY_ATTACK, steve);
		assertEquals(95, tester.getHealth());
		assertEquals(40, steve.getFireTicks());
		// Melee and projectile hits from the creep both run onAttack.
		for (DamageCause cause : Arrays.asList(DamageCause.ENTITY_ATTACK, DamageCause.PROJECTILE)) {
			steve.removePotionEffect(PotionEffectType.CONFUSION);
			steve.damage(1, cause, tester);
			PotionEffect effect = steve.getActivePotionEffects().iterator().next();
			assertEquals(PotionEffectType.CONFUSION + ":1:100", effect.getType() + ":" + effect.getAmplifier() + ":" + effect.getDuration());
		}
	}

	@Test
	void deathDropsBountyForListedCausesClearsStandardDropsAndRunsOnDeath() {
		EntityDeathEvent byPlayer = creep("tester", 3, 0).damage(500, DamageCause.ENTITY_ATTACK, steve);
		// Only the bounty item drops, because standard drops are cleared.
		assertEquals(Arrays.asList(new ItemStack(Material.DIAMOND)), byPlayer.getDrops());
		// 5 xp times 2.5, truncated
		assertEquals(12, byPlayer.getDroppedExp());
		// onDeath still runs, and AOEDebuff burns Steve for 60 ticks.
		assertEquals(60, steve.getFireTicks());
		LivingEntity burnt = creep("tester", 3, 0);
		// A lava death drops nothing, not even the bounty, and the creep is no longer tracked.
		assertTrue(burnt.damage(500, DamageCause.LAVA, null).getDrops().isEmpty());
		assertFalse(Main.contains(burnt));
	}

	@Test
	void chunkLoadRemovesItsMonsters() {
		LivingEntity inside = creep("classiczombie", 15, 15);
		// Chunk 0,0 spans x and z from 0 to 15, so the creep at 15,15 is inside and the zombie at
		// x 16 is not; Steve, a player, stays.
		LivingEntity outside = world.spawn(at(16, 0), EntityType.ZOMBIE, SpawnReason.CUSTOM);
		server.getPluginManager().callEvent(new ChunkLoadEvent(world.getChunkAt(0, 0)));
		assertFalse(inside.isValid());
		assertTrue(outside.isValid());
		assertTrue(steve.isValid());
	}

	@Test
	void tickLoopRunsTimedAbilitiesAndDropsCreepsNoLongerValid() {
		LivingEntity healer = creep("healzombie", 30, 30);
		LivingEntity hurt = world.spawn(at(32, 35), EntityType.ZOMBIE, SpawnReason.CUSTOM);
		hurt.setHealth(10);
		// The zombie is about 5.4 blocks from the healer, inside heal's radius of 6, so one run of
		// onTimed:40 lifts it from 10 to 12.
		tick(40);
		assertEquals(12, hurt.getHealth());
		healer.remove();
		// A removed creep stays tracked until the loop's next tick drops it.
		assertTrue(Main.contains(healer));
		tick(1);
		assertFalse(Main.contains(healer));
	}

	@Test
	void timedSpawnmobSpawnsEachPeriodAndOtherCreepsTimedAbilitiesGoOn() {
		// two spawners, so one of them is not the last creep the loop walks
		creep("spawner", 50, 50);
		creep("spawner", 51, 50);
		creep("healzombie", 52, 55);
		LivingEntity hurt = world.spawn(at(52, 58), EntityType.ZOMBIE, SpawnReason.CUSTOM);
		hurt.setHealth(10);
		int before = world.getEntities().size();
		tick(80);
		// 80 ticks are two periods, so each spawner adds two speedcreepers, 4 in all, and the heal
		// lands twice, from 10 to 14.
		assertEquals(before + 4, world.getEntities().size());
		assertEquals(14, hurt.getHealth());
	}
}
