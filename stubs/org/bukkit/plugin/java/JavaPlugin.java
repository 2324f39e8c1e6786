/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plugin: its config.yml resource is the default of the config.yml in its data folder.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File datafolder;
	private FileConfiguration config;

	/**
	 * Called by the server that loads the plugin.
	 */
	public final void init(Server server, File datafolder) {
		this.server = server;
		this.datafolder = datafolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return datafolder;
	}

	/**
	 * Copies the config.yml resource into the data folder when no config.yml is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(datafolder, "config.yml");
		if (file.exists()) {
			return;
		}
		datafolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			server.getLogger().severe("Could not save config.yml: " + e);
		}
	}

	/**
	 * Drops the kept config, so the next getConfig loads config.yml again.
	 */
	public void reloadConfig() {
		config = null;
	}

	/**
	 * Loads config.yml once, with the resource's values as defaults, and keeps it.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(datafolder, "config.yml"));
			try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8)) {
				FileConfiguration defaults = YamlConfiguration.loadConfiguration(reader);
				for (String key : defaults.getKeys(false)) {
					config.addDefault(key, defaults.get(key));
				}
			} catch (IOException e) {
				server.getLogger().severe("Could not read the default config.yml: " + e);
			}
		}
		return config;
	}
}
