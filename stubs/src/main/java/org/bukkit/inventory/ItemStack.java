// Stand-in for the Bukkit API, not the real thing: of an item's metadata, only a custom name.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final String name;

	public ItemStack(Material type, int amount) { this(type, amount, null); }

	public ItemStack(Material type, int amount, String name) {
		this.type = type;
		this.amount = amount;
		this.name = name;
	}

	public Material getType() { return type; }

	public int getAmount() { return amount; }

	// What a configuration saves in place of the item.
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		if (name != null) {
			map.put("name", name);
		}
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		return new ItemStack(Material.valueOf((String) map.get("type")), (int) map.get("amount"), (String) map.get("name"));
	}

	@Override
	public String toString() { return amount + " " + type + (name == null ? "" : " " + name); }
}
