// Stand-in for the Bukkit API, not the real thing: a plug-in as the stand-in server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();
	private Server server;
	private File dataFolder;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
		loaded.put(getClass(), this);
	}

	public void onEnable() {}

	public void onDisable() {}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) { return clazz.cast(loaded.get(clazz)); }

	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

	public Server getServer() { return server; }

	public File getDataFolder() { return dataFolder; }

	// Reads from the plug-in's own jar.
	public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
}
