/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
