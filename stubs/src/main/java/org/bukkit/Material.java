// Stand-in for the Bukkit API, not the real thing: a handful of items.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, STICK, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, DIAMOND_SWORD, BREAD
}
