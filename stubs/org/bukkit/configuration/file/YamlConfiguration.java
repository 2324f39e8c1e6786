/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			if (file.exists()) {
				Bukkit.getServer().getLogger().severe("Cannot load " + file + ": " + e);
			}
			return new YamlConfiguration(new LinkedHashMap<>());
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		return new YamlConfiguration(stringKeys(new Yaml().load(reader)));
	}

	/**
	 * Every key is a string, so YAML's 353: is the key "353".
	 */
	private static Map<String, Object> stringKeys(Object loaded) {
		Map<String, Object> result = new LinkedHashMap<>();
		if (loaded instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
				Object value = e.getValue();
				result.put(String.valueOf(e.getKey()), value instanceof Map ? stringKeys(value) : value);
			}
		}
		return result;
	}
}
