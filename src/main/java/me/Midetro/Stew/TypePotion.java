/*
 * Loads one potion recipe from a config path: its name, colour, duration, ingredient items and
 * effect levels. PotionManager builds one per key of the Potions section, keeps only valid ones,
 * and matches brewing contents against getMaterialList and sameDurability.
 */
package me.Midetro.Stew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class TypePotion {
	
	private String name;
	private Color color;
	private Integer duration;
	private List<ItemStack> ingredients;
	private HashMap<PotionEffectType, Integer> potioneffects = new HashMap<PotionEffectType, Integer>();
	private boolean valid;
	
	public TypePotion(String name, String loc, FileConfiguration config) {
		valid = true;
		this.name = name;
		this.color = ColorFinder.getColorByString(config.getString(loc + ".Color"));
		// Scaled by 20, the server's ticks per second, so 30 becomes 600.
		this.duration = config.getInt(loc + ".Duration") * 20;
		List<ItemStack> listm = this.convertListForMaterial(config.getConfigurationSection(loc + ".Ingredients"), loc + ".Ingredients", config);
		if (listm.isEmpty()) {
			Bukkit.getServer().getLogger().severe(name + " has no valid ingredients! Removing potion from use.");
			// A recipe without ingredients stays constructed but is skipped by PotionManager.
			this.valid = false;
		}
		this.ingredients = listm;
		this.addPotions(loc + ".PotionEffects", config);
	}
	
	private void addPotions(String local, FileConfiguration config) {
		ConfigurationSection cs = config.getConfigurationSection(local);
		if(cs != null && !cs.getKeys(false).isEmpty()) {
			for (String pot : cs.getKeys(false)) {
				// Stored one lower, so a configured level 1 becomes amplifier 0.
				potioneffects.put(PotionEffectType.getByName(pot), config.getInt(local + "." + pot) - 1);
			}
		}
	}
	
	//Converts the ingredients section into a list of ItemStacks
	private List<ItemStack> convertListForMaterial(ConfigurationSection cs, String local, FileConfiguration config) {
		List<ItemStack> result = new ArrayList<ItemStack>();
		if(!cs.getKeys(false).isEmpty()) {
			for(String s : cs.getKeys(false)) {
				// Keys are numeric material ids; a non-numeric key makes parseInt throw.
				Material mat = Material.getMaterial(Integer.parseInt(s));
				// These are modifiers handled by PotionManager, not recipe ingredients.
				if(mat == Material.NETHER_STALK || mat == Material.GLOWSTONE_DUST || mat == Material.REDSTONE) {
					Bukkit.getServer().getLogger().info(s + " cannot be used as an ingredient! Removing from potion recipe.");
					continue;
				}
				// The key's value becomes the data value that sameDurability and
				// isPotionIngredient compare.
				ItemStack is = new ItemStack(mat,1,(byte) config.getInt(local + "." + s));
				result.add(is);
			}
		}
		return result;
	}
	
	public List<Material> getMaterialList() {
		// A fresh list is built on each call, so getPTP's removals leave the recipe intact.
		List<Material> result = new ArrayList<Material>();
		for(ItemStack is : ingredients) {
			result.add(is.getType());
		}
		return result;
	}
		
	public boolean sameDurability(HashMap<Material, List<Integer>> contents) {
		for(ItemStack is : ingredients) {
			List<Integer> data = contents.get(is.getType());
			// Compares against the second entry of each ingredient's contents list, so contents
			// needs an entry for every ingredient type.
			if(data.get(1) != is.getDurability())
				return false;
		}
		return true;
	}
	
	public String getName() {
		return name;
	}
	
	public Color getColor() {
		return this.color;
	}
	
	public Integer getDuration() {
		return this.duration;
	}
	
	public List<ItemStack> getItemStackList() {
		return this.ingredients;
	}
	
	public HashMap<PotionEffectType, Integer> getPotionEffects() {
		return this.potioneffects;
	}

	public boolean isValid() {
		return valid;
	}
	
}
