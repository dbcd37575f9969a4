/*
 * Enables with a setup file already in the folder and checks that addsetup loads it, lists it for
 * the world and lets natural spawns become it. It also checks that unknown setups and worlds not
 * yet added are refused.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SecondStartTest extends Enabled {
	@BeforeAll
	static void start() throws Exception {
		// a file of the first start, which this start does not register
		enable("classiczombie.txt", "name=ClassicZombie\ntype=ZOMBIE\nhp=190.0\nlevel=1\nweapon=WOOD_SWORD:0;1;DURABILITY-3");
	}

	@Test
	void addSetupLoadsASetupKnownOnlyByItsFile() {
		assertNull(Main.getSetup("classiczombie"));
		assertTrue(console("mc addsetup classiczombie world").contains("Added classiczombie to world world."));
		assertTrue(console("mc list world").contains("classiczombie"));
		boolean became = false;
		// level 1, which has classiczombie, is drawn 6 times in 10
		for (int i = 0; i < 100 && !became; i++)
			became = "ClassicZombie".equals(world.spawn(at(5, 5), EntityType.ZOMBIE, SpawnReason.NATURAL).getCustomName());
		assertTrue(became);
		assertTrue(console("mc addsetup nosuch world").contains("Could not find a setup called nosuch!"));
		assertTrue(console("mc addsetup classiczombie end").contains("Add the world first!"));
	}
}
