/*
 * Sends the mc commands as the console or as Steve to a fresh data folder, then reads what each
 * printed or wrote to config.yml and the setup files. Enabling with no files lets the plug-in
 * write its default config and setups, which the tests use. Steve's inventory and effects are
 * emptied before each test, because save reads his outfit and show needs an empty inventory.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends Enabled {
	PlayerInventory inventory;

	@BeforeAll
	static void start() throws Exception {
		enable();
	}

	@BeforeEach
	void emptyInventory() {
		inventory = steve.getInventory();
		inventory.clear();
		for (PotionEffect e : steve.getActivePotionEffects())
			steve.removePotionEffect(e.getType());
	}

	/**
	 * A written book with a title and one page, the form save looks for.
	 */
	static ItemStack book(String title, String page) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setTitle(title);
		meta.setPages(page);
		book.setItemMeta(meta);
		return book;
	}

	/**
	 * Read from disk on each call, so a test sees what a command wrote to the file.
	 */
	static FileConfiguration config() throws Exception {
		return FileConfiguration.load(new File(folder, "config.yml"));
	}

	/**
	 * The newest entity, since spawns are added at the end of the world's list.
	 */
	static Entity last() {
		List<Entity> l = world.getEntities();
		return l.get(l.size() - 1);
	}

	@Test
	void enablingWritesConfigAndDefaultSetupsAndRegistersMc() throws Exception {
		// A fresh config gives the world called world speedcreeper as its only used type.
		assertEquals(Arrays.asList("speedcreeper"), config().getStringList("worlds.world.usedTypes"));
		assertTrue(new File(folder, "classicskeleton.txt").exists() && new File(folder, "confusionman.txt").exists());
		assertTrue(read("healzombie.txt").contains("special=onTimed:40:AOEBuff:6:heal:2"));
		String list = console("mc list");
		assertTrue(list.contains("All available setups:") && list.contains("thundercreeper") && list.contains("classicenderman"));
	}

	@Test
	void mcShowsPlayerHelp() {
		assertTrue(player("mc").contains("[Steve] " + ChatColor.GREEN + "/mc save <name>"));
	}

	@Test
	void mcShowsConsoleHelp() {
		String help = console("mc");
		// The console help drops the leading slash and leaves out the player-only show.
		assertTrue(help.contains(ChatColor.GREEN + "mc addsetup <setupname> <worldname>\n"));
		assertFalse(help.contains("/mc show"));
	}

	@Test
	void saveWritesSetupFromOutfitAndBook() throws Exception {
		steve.setItemInHand(new ItemStack(Material.BOW));
		inventory.setHelmet(new ItemStack(Material.IRON_HELMET));
		// The book gives type, hp and level: type 54 is written back as ZOMBIE and hp 40 as 40.0.
		inventory.addItem(new ItemStack(Material.DIAMOND), book("setup", "type=54\nhp=40\nlevel=2"));
		steve.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 100, 1));
		// The name Knight is saved in lower case, both as the file name and in the config's
		// additional types.
		assertTrue(player("mc save Knight").contains("Saved as \"knight\" in /plugins/MegaCreeps"));
		// The effect keeps its type and amplifier but gets a duration of 200000000, not Steve's
		// 100; the book is not saved as an item.
		assertEquals("name=knight\ntype=ZOMBIE\nhp=40.0\nlevel=2\neffect=JUMP:1:200000000\nitem=DIAMOND:0;1:100.0;\n"
				+ "helmet=IRON_HELMET:0;1;\nweapon=BOW:0;1;", read("knight.txt").replace(System.lineSeparator(), "\n"));
		assertEquals(Arrays.asList("knight"), config().getStringList("general.additionalTypes"));
	}

	@Test
	void saveRefusesOtherTitleUnknownTypeAndBadHp() {
		inventory.addItem(book("notes", "type=zombie\nhp=40"));
		assertTrue(player("mc save x").contains(ChatColor.RED + "A book was found, but its name is not \"setup\"."));
		inventory.clear();
		// an untitled book, as /mc show gives back for a setup saved with the book in hand
		inventory.addItem(new ItemStack(Material.WRITTEN_BOOK));
		assertTrue(player("mc save x").contains("its name is not \"setup\"."));
		inventory.clear();
		inventory.addItem(book("setup", "type=dragon\nhp=40"));
		assertTrue(player("mc save x").contains("Did not recognize the type name/id \"dragon\""));
		inventory.clear();
		inventory.addItem(book("setup", "type=zombie\nhp=lots"));
		assertTrue(player("mc save x").contains("Invalid format in the book at line 2."));
		// None of the four refusals wrote a setup file.
		assertFalse(new File(folder, "x.txt").exists());
	}

	@Test
	void spawnPutsCreepAtTargetOrCoordinates() {
		// Steve's form spawns where he looks, and the setup name matches in any case.
		player("mc spawn ClassicZombie");
		Location l = last().getLocation();
		// Steve's eyes look 30 degrees down along +z and meet the ground 2.8 blocks ahead.
		assertEquals("0.0 66.0 3.0", l.getX() + " " + l.getY() + " " + l.getZ());
		assertEquals("ClassicZombie", last().getCustomName());
		// The console form takes x, y and z and a world name.
		console("mc spawn classiczombie 10 64 -7 world");
		l = last().getLocation();
		assertEquals("10.0 64.0 -7.0", l.getX() + " " + l.getY() + " " + l.getZ());
		assertTrue(Main.contains(last()));
		assertTrue(player("mc spawn nosuch").contains("Could not find a setup called nosuch"));
	}

	@Test
	void showGivesGearEffectsAndBookToEmptyInventoryOnly() {
		assertTrue(player("mc show nosuch").contains("Could not find the setup called nosuch!"));
		// show hands over the setup's weapon, helmet, items, effect and a book of its setup text.
		player("mc show ClassicSkeleton");
		assertEquals(Material.BOW, steve.getItemInHand().getType());
		assertEquals(Material.LEATHER_HELMET, inventory.getHelmet().getType());
		assertEquals(3, inventory.getItem(1).getAmount());
		assertEquals("type=Skeleton\nhp=150.0\nlevel=1", ((BookMeta) inventory.getItem(2).getItemMeta()).getPage(1));
		assertEquals(PotionEffectType.SPEED, steve.getActivePotionEffects().iterator().next().getType());
		// The first show filled the inventory, so the second is refused.
		assertTrue(player("mc show classicskeleton").contains("Your inventory is not empty!"));
	}

	@Test
	void listShowsSetupsOfActiveWorldOnly() {
		String list = console("mc list world");
		// healzombie exists as a default file but is not one of world's used types.
		assertTrue(list.contains("Active setups for world world:\n" + ChatColor.GRAY + "speedcreeper\n"));
		assertFalse(list.contains("healzombie"));
		assertTrue(console("mc list end").contains("MegaCreeps is not active for this world!"));
	}

	@Test
	void addWorldAndAddLevelWriteConfig() throws Exception {
		// A new world gets the defaults of world: speedcreeper, and normal mobs replaced.
		console("mc addworld nether");
		assertTrue(console("mc addlevel 4 5 world").contains("Added level 4"));
		FileConfiguration c = config();
		assertEquals(Arrays.asList("world", "nether"), c.getStringList("general.activeworlds"));
		assertEquals(Arrays.asList("speedcreeper"), c.getStringList("worlds.nether.usedTypes"));
		assertTrue(c.getBoolean("worlds.nether.replaceNormalMobs"));
		// addlevel 4 5 world stores 5 as the chance of level 4.
		assertEquals(5, c.getInt("worlds.world.chance.level4"));
		assertTrue(console("mc list nether").contains("Active setups for world nether:"));
		assertTrue(console("mc addlevel four 5 world").contains("Could not read given arguments as numbers!"));
		assertTrue(console("mc addlevel 5 5 end").contains("Add the world first!"));
	}

	@Test
	void reloadSetupTakesEditedFile() throws Exception {
		// The file is edited on disk, and reloadsetup reads the new hp of 77.
		write("classiccreeper.txt", read("classiccreeper.txt").replace("hp=100.0", "hp=77.0"));
		assertTrue(console("mc reloadsetup classiccreeper").contains("Successfully loaded the setup"));
		assertEquals(77, Main.getSetup("classiccreeper").getMaxHitpoints());
		// the file holds type=PIG_ZOMBIE, a constant's name that is not the entity's name
		new MegaCreepSetup("Pigman", EntityType.PIG_ZOMBIE, 1).save();
		console("mc reloadsetup pigman");
		assertEquals(EntityType.PIG_ZOMBIE, Main.getSetup("pigman").getEntityType());
		assertTrue(console("mc reloadsetup nosuch").contains("could not be loaded"));
	}
}
