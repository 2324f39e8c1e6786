/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	void saveDefaultConfig();

	FileConfiguration getConfig();

	void reloadConfig();

	File getDataFolder();

	Server getServer();
}
