// Stand-in for the Bukkit API, not the real thing.
package org.bukkit;

public final class ChatColor {
	public static String translateAlternateColorCodes(char altChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altChar, text);
	}
}
