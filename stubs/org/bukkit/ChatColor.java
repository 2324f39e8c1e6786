/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), GRAY('7'), RESET('r');

	private final char code;

	private ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
