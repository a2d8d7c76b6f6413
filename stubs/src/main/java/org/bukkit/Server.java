// Stand-in for a Minecraft server, not the real thing: loads one plug-in from its jar, enables it,
// and drives it from console lines (see README.md) until the end of input, then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new HashMap<>();
	final CommandSender console = message -> System.out.println("[console] " + message);
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	/**
	 * Bukkit refuses to replace its server once set, but here every new Server silently replaces
	 * the previous one.
	 */
	public Server() { Bukkit.server = this; }

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		URL jar = new File(args[0]).toURI().toURL();
		server.load(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.handle(line);
			} catch (Exception e) {
				System.out.println("[server] " + e);
			}
		}
		server.plugin.onDisable();
	}

	// Reads plugin.yml from the jar itself (a test may pass its own class loader), creates the
	// main class with its data folder, registers the commands and enables the plug-in.
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		URL url = loader instanceof URLClassLoader jar ? jar.findResource("plugin.yml") : loader.getResource("plugin.yml");
		Map<String, Object> description;
		try (InputStream in = url.openStream()) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "join" -> players.putIfAbsent(words[1].toLowerCase(), new Player(words[1]));
			case "nick" -> player(words[1]).setDisplayName(words[2]);
			case "give" -> player(words[1]).getInventory().addItem(new ItemStack(
					Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]), words.length > 4 ? words[4] : null));
			case "kill" -> {
				Player victim = player(words[1]);
				victim.setKiller(words.length > 2 ? player(words[2]) : null);
				pluginManager.callEvent(new PlayerDeathEvent(victim));
			}
			case "inv" -> {
				for (ItemStack item : player(words[1]).getInventory().getContents()) {
					if (item != null) {
						System.out.println("[inventory of " + words[1] + "] " + item);
					}
				}
			}
			default -> {
				if (words.length < 2 || !words[1].startsWith("/")) {
					throw new IllegalArgumentException("unknown line: " + line);
				}
				CommandSender sender = words[0].equals("console") ? console : player(words[0]);
				String label = words[1].substring(1);
				PluginCommand command = getPluginCommand(label.toLowerCase());
				if (command == null) {
					sender.sendMessage("Unknown command.");
				} else {
					command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
				}
			}
		}
	}

	private Player player(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/**
	 * Bukkit's broadcastMessage returns how many players received the message and sends it to each
	 * of them. This stub returns nothing and prints a single line to standard output, so no Player
	 * is sent it.
	 */
	public void broadcastMessage(String message) { System.out.println("[broadcast] " + message); }

	public PluginManager getPluginManager() { return pluginManager; }

	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
}
