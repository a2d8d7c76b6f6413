// Stand-in for the Bukkit API, not the real thing: hands on to the running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }

	public static CommandSender getConsoleSender() { return server.console; }

	public static Player getPlayer(String name) { return server.players.get(name.toLowerCase()); }

	public static void broadcastMessage(String message) { server.broadcastMessage(message); }
}
