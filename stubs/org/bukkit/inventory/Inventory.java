/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Slots hold null when empty; an AIR stack set into a slot empties it.
 */
public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public void setItem(int slot, ItemStack is) {
		slots[slot] = is == null || is.getType() == Material.AIR ? null : is;
	}

	/**
	 * Each stack goes into the first empty slot; what finds none is lost.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack is : items) {
			int slot = firstEmpty();
			if (slot != -1) {
				slots[slot] = is;
			}
		}
	}

	/**
	 * Removes every stack of the same type, data, meta and amount.
	 */
	public void remove(ItemStack is) {
		for (int i = 0; i < slots.length; i++) {
			if (is.isSimilar(slots[i]) && is.getAmount() == slots[i].getAmount()) {
				slots[i] = null;
			}
		}
	}
}
