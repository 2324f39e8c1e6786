/*
 * Lists every item that can go into a stew with its display name, the item stack used to recognise
 * it, the hunger and saturation it restores, and the id of its FoodEffect, or -1 when it has none.
 * The display name is also the key under which FileManager stores amounts and Language stores
 * translations. Lookups walk the constants in declaration order and return the first match.
 */
package me.Midetro.Stew;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum Ingredient {
	APPLE("Apple", new ItemStack(Material.APPLE), 4, 2.4, -1),
	BEETROOT("Beetroot", new ItemStack(Material.BEETROOT), 3, 3.6, -1),
	CARROT("Carrot", new ItemStack(Material.CARROT_ITEM), 3, 3.6, -1),
	FISH("Fish", new ItemStack(Material.RAW_FISH, 1, (short) 0), 5, 6.0, -1),
	SALMON("Salmon", new ItemStack(Material.RAW_FISH, 1, (short) 1), 6, 9.6, -1),
	CHICKEN("Chicken", new ItemStack(Material.RAW_CHICKEN), 6, 7.2, -1),
	MUTTON("Mutton", new ItemStack(Material.MUTTON), 6, 9.6, -1),
	PORK("Pork", new ItemStack(Material.PORK), 8, 12.8, -1),
	RABBIT("Rabbit", new ItemStack(Material.RABBIT), 6, 11.0, -1),
	POTATO("Potato", new ItemStack(Material.POTATO_ITEM), 5, 6.0, -1),
	BEEF("Beef", new ItemStack(Material.RAW_BEEF), 8, 12.8, -1),
	BROWNMUSHROOM("Brown Mushroom", new ItemStack(Material.BROWN_MUSHROOM), 3, 3.6, -1),
	REDMUSHROOM("Red Mushroom", new ItemStack(Material.RED_MUSHROOM), 3, 3.6, -1),
	PUMPKIN("Pumpkin", new ItemStack(Material.PUMPKIN), 8, 4.8, -1),
	GOLDEN_APPLE("Golden Apple", new ItemStack(Material.GOLDEN_APPLE, 1, (short) 0), 4, 9.6, 0),
	GOLDEN_CARROT("Golden Carrot", new ItemStack(Material.GOLDEN_CARROT), 6, 14.4, -1),
	ENCHANTED_GOLDEN_APPLE("Enchanted Golden Apple", new ItemStack(Material.GOLDEN_APPLE, 1, (short) 1), 4, 9.6, 1),
	ROTTEN_FLESH("Rotten Flesh", new ItemStack(Material.ROTTEN_FLESH), 4, 0.8, 2),
	SPIDER_EYE("Spider Eye", new ItemStack(Material.SPIDER_EYE), 2, 3.2, 3),
	FERMENTED_SPIDER_EYE("Fermented Spider Eye", new ItemStack(Material.FERMENTED_SPIDER_EYE), 2, 3.2, 4),
	PUFFERFISH("Pufferfish", new ItemStack(Material.RAW_FISH, 1, (short) 3), 1, 0.2, 5),
	SUGAR("Sugar", new ItemStack(Material.SUGAR), 0, 0.0, -1);
	
	private String name;
	/**
	 * Matched with isSimilar, which compares type, data value and meta but ignores amount, so the
	 * raw fish variants and the two golden apples are told apart by their data values.
	 */
	private ItemStack itemStack;
	private Integer hunger;
	private double saturation;
	private Integer potionid;
	private Ingredient(final String name, final ItemStack itemStack, final Integer hunger, final double saturation, final Integer potionid){
		this.name = name;
		this.itemStack = itemStack;
		this.hunger = hunger;
		this.saturation = saturation;
		this.potionid = potionid;
	}
	public String getName(){
		return name;
	}
	public ItemStack getItemStack(){
		return itemStack;
	}
	public Integer getRestoredHunger(){
		return hunger;
	}
	public double getSaturation(){
		return saturation;
	}
	public Integer getPotionId(){
		return potionid;
	}
	public String getTranslatedName(){
		return Language.getTranslatedName(this);
	}
	/**
	 * Returns true only for a known item that is not in Main.getDisallowedIngredients();
	 * getIngredientType below ignores that list.
	 */
	public static boolean isIngredient(final ItemStack is){
		for(Ingredient ingredient : Ingredient.values()){
			if(is.isSimilar(ingredient.getItemStack()) && !(Main.getDisallowedIngredients().contains(ingredient))){
				return true;
			}
		}
		return false;
	}
	/**
	 * Exact, case-sensitive match on the display name; returns null if nothing matches.
	 */
	public static Ingredient getIngredientByName(final String name){
		for(Ingredient i : Ingredient.values()){
			if(name.equals(i.getName())){
				return i;
			}
		}
		return null;
	}
	public static Ingredient getIngredientType(final ItemStack is){
		for(Ingredient ingredient : Ingredient.values()){
			if(is.isSimilar(ingredient.getItemStack())){
				return ingredient;
			}
		}
		return null;
	}
}
