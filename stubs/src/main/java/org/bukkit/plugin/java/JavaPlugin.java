// Stand-in for Bukkit's JavaPlugin: the plug-in's name, data folder (plugins/<name> under the
// working directory), config.yml, server, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server with the plug-in's plugin.yml, before onEnable: registers its commands. */
	public void init(Server server, Map<String, Object> description) {
		String name = (String) description.get("name");
		this.server = server;
		dataFolder = new File("plugins", name);
		logger = Logger.getLogger(name);
		Object commands = description.get("commands");
		if (commands instanceof Map)
			for (Object command : ((Map<?, ?>) commands).keySet())
				server.addCommand(new PluginCommand((String) command));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/** Copies the plug-in's own config.yml into the data folder, unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		dataFolder.mkdirs();
		try {
			InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
			try {
				Files.copy(in, file.toPath());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Could not save config.yml", e);
		}
	}

	/** Loads config.yml from the data folder the first time. */
	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = FileConfiguration.load(new File(dataFolder, "config.yml"));
			} catch (IOException e) {
				throw new IllegalStateException("Could not load config.yml", e);
			}
		}
		return config;
	}
}
