// Stand-in for the Bukkit API, not the real thing: an online player, one object per name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private String displayName;
	private Player killer;

	public Player(String name) { this.name = this.displayName = name; }

	public String getName() { return name; }

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String displayName) { this.displayName = displayName; }

	// Derived from the name, so the same player has the same UUID after a restart.
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

	public Player getKiller() { return killer; }

	public void setKiller(Player killer) { this.killer = killer; }

	public PlayerInventory getInventory() { return inventory; }
}
