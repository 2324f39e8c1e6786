/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit;

public enum Sound {
	ITEM_BUCKET_EMPTY, ITEM_BOTTLE_FILL, ENTITY_TNT_PRIMED
}
