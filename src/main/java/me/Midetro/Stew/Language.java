/*
 * Loads player-facing messages and ingredient names from language.yml in the plugin folder into
 * static fields. The constructor creates the file if needed and lets loadDefault write in any
 * missing default values. It then reloads the file and copies each message into its field, so
 * existing translations override the defaults.
 */
package me.Midetro.Stew;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {
	public static String and, ingredients, vegetablestew, stew, needfire, nocook, noserve, beingused, potionmixture, potionof;
	/**
	 * Set by the constructor; getTranslatedName reads it, so a Language must have been built
	 * first.
	 */
	private static YamlConfiguration edit;
	public Language(final String folderdir){
		File language = new File(folderdir, "language.yml");
		if(!language.exists()){
			try {
				language.createNewFile();
			} catch (IOException e) {
				Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create data file for cauldrons!");
			}
		}
		loadDefault(language);
		edit = YamlConfiguration.loadConfiguration(language);
		and = edit.getString("and");
		ingredients = edit.getString("ingredients");
		vegetablestew = edit.getString("vegetablestew");
		stew = edit.getString("stew");
		needfire = edit.getString("needfire");
		nocook = edit.getString("nocook");
		noserve = edit.getString("noserve");
		beingused = edit.getString("beingused");
		potionmixture = edit.getString("potionmixture");
		potionof = edit.getString("potionof");
	}
	/**
	 * The defaults include one stewingredients entry per Ingredient, keyed and valued by its
	 * display name. copyDefaults(true) makes the save write defaults only for keys that are
	 * missing, keeping values already in the file, and the obsolete cookedstew and usebowl keys
	 * are deleted.
	 */
	private void loadDefault(final File language){
		YamlConfiguration edit = YamlConfiguration.loadConfiguration(language);
		edit.addDefault("and", "and");
		edit.addDefault("ingredients", "Ingredients");
		edit.addDefault("vegetablestew", "Vegetable Stew");
		edit.addDefault("stew", "Stew");
		edit.addDefault("needfire", "You need to have a fire underneath to start cooking!");
		edit.addDefault("nocook", "You do not have permission to cook food!");
		edit.addDefault("noserve", "You do not have permission to serve stew!");
		edit.addDefault("beingused", "There are ingredients inside this cauldron!");
		edit.addDefault("potionmixture", "Potion Mixture");
		edit.addDefault("potionof", "Potion of");
		for(Ingredient i : Ingredient.values()){
			edit.addDefault("stewingredients." + i.getName(), i.getName());
		}
		if(edit.get("cookedstew") != null){
			edit.set("cookedstew", null);
		}
		if(edit.get("usebowl") != null){
			edit.set("usebowl", null);
		}
		edit.options().copyDefaults(true);
		FileManager.saveCustomYml(edit, language);
	}
	public static String getTranslatedName(final Ingredient i){
		return edit.getString("stewingredients." + i.getName());
	}
}
