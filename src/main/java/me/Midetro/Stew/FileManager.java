/*
 * Persists cauldron cooking state to two YAML files in the plugin's data folder: cauldrons.yml for
 * Cooker objects and potioncauldrons.yml for PotionCooker objects, each keeping its entries under
 * a top-level Data section. The constructor must run first. It creates the folder and any missing
 * file with an empty Data section, stores both File handles in static fields shared by every
 * instance and the static helpers, and then builds Language from the same folder. The load methods
 * rebuild cooker sets from the files and prune stale entries, while the save methods overlay each
 * cooker's own path-to-value map onto the current file contents.
 */
package me.Midetro.Stew;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileManager {
	
	/**
	 * Static so that saveCauldronFile and the static getters can reach them; they stay null until
	 * a FileManager has been constructed, and each new construction repoints them.
	 */
	private static File cauldronsfile, potioncauldronsfile;
	private File folder;
	public static File getCauldronsFile(){
		return cauldronsfile;
	}
	public static File getPotionCauldronsFile(){
		return potioncauldronsfile;
	}
	private String folderdir;
	
	/**
	 * Needed because the constructor assigns the static file fields through this.
	 */
	@SuppressWarnings("static-access")
	public FileManager(final Plugin p){
		folderdir = p.getDataFolder().toString();
		this.folder = new File(folderdir);
		if(!folder.exists()){
			folder.mkdirs();
		}
		this.cauldronsfile = new File(folderdir, "cauldrons.yml");
		if(!cauldronsfile.exists()){
			try {
				cauldronsfile.createNewFile();
			} catch (IOException e) {
				p.getServer().getLogger().severe(ChatColor.RED + "Could not create data file for cauldrons!");
			}
			// A freshly created file is empty, so a Data section is written at once, because the
			// load methods read the keys of Data directly.
			FileConfiguration edit = YamlConfiguration.loadConfiguration(cauldronsfile);
			edit.createSection("Data");
			saveCustomYml(edit, cauldronsfile);
		}
		this.potioncauldronsfile = new File(folderdir, "potioncauldrons.yml");
		if(!potioncauldronsfile.exists()){
			try {
				potioncauldronsfile.createNewFile();
			} catch (IOException e) {
				p.getServer().getLogger().severe(ChatColor.RED + "Could not create data file for potion cauldrons!");
			}
			FileConfiguration edit = YamlConfiguration.loadConfiguration(potioncauldronsfile);
			edit.createSection("Data");
			saveCustomYml(edit, potioncauldronsfile);
		}
		// Language creates and loads language.yml from the same folder and fills its static
		// message fields.
		new Language(folderdir);
	}
	/**
	 * Reads each Data child, keyed by an arbitrary id s, with World, X, Y, Z, time, cooking and an
	 * Ingredients map of ingredient name to amount, and builds one Cooker per surviving entry. A
	 * non-numeric X, Y, Z or time throws NumberFormatException out of the method.
	 */
	public HashSet<Cooker> loadCauldrons(){
		HashSet<Cooker> result = new HashSet<Cooker>();
		FileConfiguration cauldrons = YamlConfiguration.loadConfiguration(cauldronsfile);
		ConfigurationSection paths = cauldrons.getConfigurationSection("Data");
		HashMap<Ingredient, Integer> ingredients;
		String w;
		Integer x, y, z, cooktime;
		boolean cooking;
		if(!paths.getKeys(false).isEmpty()){
			for(String s : paths.getKeys(false)){
				ingredients = new HashMap<Ingredient, Integer>();
				w = cauldrons.getString("Data." + s + ".World");
				x = Integer.parseInt(cauldrons.getString("Data." + s + ".X"));
				y = Integer.parseInt(cauldrons.getString("Data." + s + ".Y"));
				z = Integer.parseInt(cauldrons.getString("Data." + s + ".Z"));
				cooktime = Integer.parseInt(cauldrons.getString("Data." + s + ".time"));
				Location loc = new Location(Bukkit.getWorld(w), x, y, z);
				// An entry whose world is not loaded is skipped and stays in the file.
				if(loc.getWorld() == null){
					continue;
				}
				// The block at the position must still be a cauldron whose data value is not 0;
				// otherwise the entry is removed from the configuration, and the save at the end
				// writes that removal to disk.
				if(loc.getWorld().getBlockAt(loc).getType() != Material.CAULDRON || loc.getWorld().getBlockAt(loc).getData() == 0){
					cauldrons.set("Data." + s, null);
					continue;
				}
				cooking = Boolean.parseBoolean(cauldrons.getString("Data." + s + ".cooking"));
				ConfigurationSection ingredientpaths = cauldrons.getConfigurationSection("Data." + s + ".Ingredients");
				Ingredient ingredient;
				Integer amount;
				if(!ingredientpaths.getKeys(false).isEmpty()){
					for(String i : ingredientpaths.getKeys(false)){
						// Keys are display names such as Brown Mushroom, matched exactly by
						// getIngredientByName, which returns null for an unknown name.
						ingredient = Ingredient.getIngredientByName(i);
						amount = Integer.parseInt(cauldrons.getString("Data." + s + ".Ingredients." + i));
						ingredients.put(ingredient, amount);
					}
				}
				else{
					// An entry with no ingredients is dropped from the file as well.
					cauldrons.set("Data." + s, null);
					continue;
				}
				Cooker c = new Cooker(loc, ingredients, cooktime, cooking);
				result.add(c);
			}
		}
		// Saving happens even when nothing was pruned, so any removals made above persist.
		saveCustomYml(cauldrons, cauldronsfile);
		return result;
	}
	/**
	 * Uses the same layout and pruning as loadCauldrons, except that the Ingredients children are
	 * Material enum names, each holding Amount and Durability; these become a two-element list of
	 * amount then durability. Material.valueOf throws IllegalArgumentException for an unknown
	 * name.
	 */
	public HashSet<PotionCooker> loadPotionCooker(){
		HashSet<PotionCooker> result = new HashSet<PotionCooker>();
		YamlConfiguration cauldrons = YamlConfiguration.loadConfiguration(potioncauldronsfile);
		ConfigurationSection paths = cauldrons.getConfigurationSection("Data");
		HashMap<Material, List<Integer>> ingredients;
		String w;
		Integer x, y, z, cooktime;
		boolean cooking;
		if(!paths.getKeys(false).isEmpty()){
			for(String s : paths.getKeys(false)){
				ingredients = new HashMap<Material, List<Integer>>();
				w = cauldrons.getString("Data." + s + ".World");
				x = Integer.parseInt(cauldrons.getString("Data." + s + ".X"));
				y = Integer.parseInt(cauldrons.getString("Data." + s + ".Y"));
				z = Integer.parseInt(cauldrons.getString("Data." + s + ".Z"));
				cooktime = Integer.parseInt(cauldrons.getString("Data." + s + ".time"));
				Location loc = new Location(Bukkit.getWorld(w), x, y, z);
				if(loc.getWorld() == null){
					continue;
				}
				if(loc.getWorld().getBlockAt(loc).getType() != Material.CAULDRON || loc.getWorld().getBlockAt(loc).getData() == 0){
					cauldrons.set("Data." + s, null);
					continue;
				}
				cooking = Boolean.parseBoolean(cauldrons.getString("Data." + s + ".cooking"));
				ConfigurationSection ingredientpaths = cauldrons.getConfigurationSection("Data." + s + ".Ingredients");
				Material ingredient;
				Integer amount, durability;
				if(!ingredientpaths.getKeys(false).isEmpty()){
					for(String i : ingredientpaths.getKeys(false)){
						ingredient = Material.valueOf(i);
						amount = Integer.parseInt(cauldrons.getString("Data." + s + ".Ingredients." + i + ".Amount"));
						durability = Integer.parseInt(cauldrons.getString("Data." + s + ".Ingredients." + i + ".Durability"));
						ingredients.put(ingredient, Arrays.asList(amount, durability));
					}
				}
				else{
					cauldrons.set("Data." + s, null);
					continue;
				}
				PotionCooker c = new PotionCooker(loc, ingredients, cooktime, cooking);
				result.add(c);
			}
		}
		saveCustomYml(cauldrons, potioncauldronsfile);
		return result;
	}
	/**
	 * Loads the current file and sets every path from each cooker's save() map, so entries whose
	 * paths no cooker writes remain in the file unchanged.
	 */
	public void savePotionCauldrons(HashSet<PotionCooker> cookers){
		HashMap<String, String> tosave = new HashMap<String, String>();
		YamlConfiguration cauldrons = YamlConfiguration.loadConfiguration(potioncauldronsfile);
		for(PotionCooker c : cookers){
			tosave = c.save();
			for(String path : tosave.keySet()){
				cauldrons.set(path, tosave.get(path));
			}
		}
		saveCustomYml(cauldrons, potioncauldronsfile);
	}
	public void saveCauldrons(HashSet<Cooker> cookers){
		HashMap<String, String> tosave = new HashMap<String, String>();
		YamlConfiguration cauldrons = YamlConfiguration.loadConfiguration(cauldronsfile);
		for(Cooker c : cookers){
			tosave = c.save();
			for(String path : tosave.keySet()){
				cauldrons.set(path, tosave.get(path));
			}
		}
		saveCustomYml(cauldrons, cauldronsfile);
	}
	/**
	 * Calls passing a YamlConfiguration resolve to this overload rather than the FileConfiguration
	 * one; both print the stack trace of a failed write and carry on.
	 */
	private static void saveCustomYml(YamlConfiguration config, File file) {
	    try {
	        config.save(file);

	    } catch (IOException e) {
	        e.printStackTrace(); // So they get some kind of error.
	    }
	}
	/**
	 * Writes a configuration edited elsewhere to cauldrons.yml; a FileManager must have been
	 * constructed first so that the static file is set.
	 */
	public static void saveCauldronFile(YamlConfiguration config){
		saveCustomYml(config, cauldronsfile);
	}
	public String getFolderDir(){
		return folderdir;
	}
	public static void saveCustomYml(FileConfiguration config, File file) {
	    try {
	        config.save(file);

	    } catch (IOException e) {
	        e.printStackTrace(); // So they get some kind of error.
	    }
	}
}
