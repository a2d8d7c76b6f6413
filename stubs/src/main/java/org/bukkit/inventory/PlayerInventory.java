// Stand-in for the Bukkit API, not the real thing: 36 slots, the hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];

	public int getHeldItemSlot() { return 0; }

	public ItemStack getItemInMainHand() {
		ItemStack held = contents[getHeldItemSlot()];
		return held == null ? new ItemStack(Material.AIR, 0) : held;
	}

	public void clear(int slot) { contents[slot] = null; }

	// Fills the first free slot; a full inventory takes nothing.
	public void addItem(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				contents[i] = item;
				return;
			}
		}
	}

	public ItemStack[] getContents() { return contents.clone(); }
}
