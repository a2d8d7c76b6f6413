// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
