/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public final class PotionEffectType {
	private static final Map<String, PotionEffectType> byname = new HashMap<>();

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED"),
			REGENERATION = new PotionEffectType("REGENERATION"), DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE"),
			FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE"), WATER_BREATHING = new PotionEffectType("WATER_BREATHING"),
			HUNGER = new PotionEffectType("HUNGER"), POISON = new PotionEffectType("POISON"),
			CONFUSION = new PotionEffectType("CONFUSION"), ABSORPTION = new PotionEffectType("ABSORPTION");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
		byname.put(name, this);
	}

	public String getName() {
		return name;
	}

	/**
	 * In any case; null for a name that no type has.
	 */
	public static PotionEffectType getByName(String name) {
		return byname.get(name.toUpperCase());
	}
}
