/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.inventory;

/**
 * Slots 0 to 2 hold the bottles, 3 the ingredient, 4 the fuel.
 */
public class BrewerInventory extends Inventory {

	public BrewerInventory() {
		super(5);
	}

	public ItemStack getIngredient() {
		return getContents()[3];
	}
}
