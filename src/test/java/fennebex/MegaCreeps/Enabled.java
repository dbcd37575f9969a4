package fennebex.MegaCreeps;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Enables the plug-in on the stand-in server as the host does, in an empty data folder, and
 * reads what it prints. Surefire gives each test class a JVM of its own, so Main's static state
 * starts empty.
 */
abstract class Enabled {
	static final File folder = new File("plugins/MegaCreeps");
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static Server server;
	static World world;
	static Player steve;

	/** Name and content pairs are written to the data folder first, as files of a start before. */
	static void enable(String... files) throws Exception {
		folder.mkdirs();
		for (File f : folder.listFiles())
			f.delete();
		for (int i = 0; i < files.length; i += 2)
			write(files[i], files[i + 1]);
		System.setOut(new PrintStream(out, true));
		server = new Server();
		world = server.getWorld("world");
		steve = server.getPlayer("Steve");
		Host.enable(server);
	}

	static String run(CommandSender sender, String line) {
		out.reset();
		server.dispatchCommand(sender, line);
		return out.toString();
	}

	static String player(String line) {
		return run(steve, line);
	}

	static String console(String line) {
		return run(server.getConsoleSender(), line);
	}

	static void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tick();
	}

	static Location at(double x, double z) {
		return new Location(world, x, 64, z);
	}

	static LivingEntity creep(String setup, double x, double z) {
		return (LivingEntity) Main.spawnMob(at(x, z), setup).getEntity();
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8");
	}

	static void write(String name, String text) throws IOException {
		Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
	}
}
