// Stand-in for Bukkit's Server: the world "world" with the player Steve in it, the console, the
// plug-in commands, the event bus and the scheduler.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final World world = new World(this, "world");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	// Steve stands at the spawn, looking ahead and 30 degrees down at the ground.
	private final Player player = new Player(new Location(world, 0.5, 64, 0.5, 0, 30), "Steve");

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer(String name) {
		return player.getName().equals(name) ? player : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public void addCommand(PluginCommand command) {
		commands.put(command.getName(), command);
	}

	/** Runs "label arg..." as the sender; false when no plug-in has that command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** One server tick: runs the scheduler's tasks that are due. */
	public void tick() {
		scheduler.tick();
	}
}
