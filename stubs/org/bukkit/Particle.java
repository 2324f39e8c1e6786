/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit;

public enum Particle {
	WATER_SPLASH, SPELL, SPELL_MOB, LAVA
}
