// Stand-in host: plays a Bukkit server's part for the plug-in on the class path. It enables the
// plug-in that plugin.yml names, runs the lines of standard input (see the README), and disables
// the plug-in at their end.
package host;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class Host {
	/** Creates the class that plugin.yml's main names and enables it on the server. */
	public static JavaPlugin enable(Server server) throws Exception {
		Map<String, Object> description = new Yaml().load(Host.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		// Calls onEnable straight after init; a Bukkit server calls onLoad on the plug-in first,
		// which never runs here.
		plugin.init(server, description);
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		JavaPlugin plugin = enable(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				run(server, line.trim());
			} catch (Exception e) {
				System.out.println("Error in \"" + line + "\": " + e);
			}
		}
		plugin.onDisable();
	}

	private static void run(Server server, String line) {
		World world = server.getWorld("world");
		Player steve = server.getPlayer("Steve");
		String[] w = line.split(" +");
		if (line.isEmpty())
			return;
		if (line.startsWith("/"))
			server.dispatchCommand(steve, line.substring(1));
		else if (server.getPluginCommand(w[0]) != null)
			server.dispatchCommand(server.getConsoleSender(), line);
		else if (w[0].equals("spawn")) {
			Location l = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			Entity e = world.spawn(l, EntityType.valueOf(w[1]), w.length > 5 ? SpawnReason.valueOf(w[5]) : SpawnReason.NATURAL);
			System.out.println(e.isValid() ? "Spawned " + e.getEntityId() : "Spawn cancelled");
		} else if (w[0].equals("damage")) {
			EntityDeathEvent death = ((LivingEntity) entity(world, w[1])).damage(Double.parseDouble(w[2]), DamageCause.valueOf(w[3]),
					w.length > 4 ? entity(world, w[4]) : null);
			if (death != null)
				System.out.println(w[1] + " died, drops " + death.getDrops() + ", xp " + death.getDroppedExp());
		} else if (w[0].equals("tick")) {
			// Time passes only on tick lines; a Bukkit server ticks by itself, about twenty times
			// a second.
			for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--)
				server.tick();
		} else if (w[0].equals("chunk"))
			server.getPluginManager().callEvent(new ChunkLoadEvent(world.getChunkAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]))));
		else if (w[0].equals("book")) {
			String[] parts = line.split(" +", 3);
			ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
			BookMeta meta = (BookMeta) book.getItemMeta();
			meta.setTitle(parts[1]);
			meta.setPages(parts.length > 2 ? parts[2].replace('|', '\n') : "");
			book.setItemMeta(meta);
			steve.getInventory().addItem(book);
		} else if (w[0].equals("clear")) {
			steve.getInventory().clear();
			for (PotionEffect e : steve.getActivePotionEffects())
				steve.removePotionEffect(e.getType());
		} else if (w[0].equals("entities")) {
			for (Entity e : world.getEntities())
				System.out.println(e);
		} else
			System.out.println("Unknown line: " + line);
	}

	private static Entity entity(World world, String id) {
		for (Entity e : world.getEntities())
			if (e.getEntityId() == Integer.parseInt(id))
				return e;
		throw new IllegalArgumentException("no entity " + id);
	}
}
