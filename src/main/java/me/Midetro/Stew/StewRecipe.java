/*
 * Builds a custom stew item from ingredients and their multipliers, and applies it when eaten.
 * getStew names the item and picks its bowl material. It writes lore with an ingredients heading
 * first, then visible ingredient lines, then a hidden string holding hunger, saturation and potion
 * ids. isStew recognises such items by material and heading. consumeStew decodes that last lore
 * line to feed the player, add effects and swap the stew for a bowl.
 */
package me.Midetro.Stew;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StewRecipe {
	
	/**
	 * Multiplier per ingredient, scaling its hunger and saturation in getStringEncrypt.
	 */
	private HashMap<Ingredient,Integer> contents = new HashMap<Ingredient, Integer>();
	
    public void addIngredients(HashMap<Ingredient, Integer> contents) {
    	// Replaces the whole map with the caller's, so later changes to that map show here.
    	this.contents = contents;
    }
    
    public String getStewName() {
    	ArrayList<String> types = new ArrayList<String>();
    	// Only meat ingredients are named, in HashMap iteration order.
    	for(Ingredient i : contents.keySet()) {
    		if(isSpecialIngredient(i)) {
    			types.add(i.getTranslatedName());
    		}
    	}
    	// No meat gives vegetable stew; e.g. three meats give "A, B and C stew".
    	if(types.isEmpty()) {
    		return Language.vegetablestew;
    	}
    	Integer length = types.size();
    	String result = types.get(0);
    	if(length == 1)
    		return result + " " + Language.stew;
    	if(length == 2) {
    		return result + " " + Language.and + " " + types.get(1) + " " + Language.stew;
    	}
    	for(Integer i = 1;i < length;i++) {
    		if(i != length - 1)
    			result +=  ", " + types.get(i);
    		else
    			result += " " + Language.and + " " + types.get(i) + " ";
    	}
    	return result + Language.stew;
    }
    
    public ArrayList<String> getStewLore(Integer lvl) {
    	ArrayList<String> lore = new ArrayList<String>();
    	lore.add(ChatColor.GRAY + Language.ingredients + ":");
    	for (Ingredient i : contents.keySet()) {
    		// Disallowed ingredients are hidden, as are rotten flesh, spider eye, fermented spider
    		// eye and pufferfish whenever sugar is present.
    		if ((Main.getDisallowedIngredients().contains(i) || ((i.equals(Ingredient.ROTTEN_FLESH) ||
    			  i.equals(Ingredient.SPIDER_EYE) || i.equals(Ingredient.FERMENTED_SPIDER_EYE) ||
    			  i.equals(Ingredient.PUFFERFISH)) && contents.containsKey(Ingredient.SUGAR))))
    				continue;
    		lore.add(ChatColor.GRAY + i.getTranslatedName());
    	}
    	// The hidden string must be the last line, since consumeStew reads it from there.
    	lore.add(getStringEncrypt(lvl));
    	return lore;
    }
    
    private boolean isSpecialIngredient(Ingredient i) {
    	if (i != Ingredient.BEEF && i != Ingredient.CHICKEN && i != Ingredient.MUTTON && i != Ingredient.PORK &&
    		i != Ingredient.RABBIT && i != Ingredient.FISH)  {
    		return false;
    	}
    	return true;
    }
    
    public ItemStack getStew(Integer lvl) {
    	ItemStack stew = new ItemStack(getStewMaterial());
    	ItemMeta stewmeta = stew.getItemMeta();
    	stewmeta.setDisplayName(ChatColor.RESET + getStewName());
    	stewmeta.setLore(getStewLore(lvl));
    	stew.setItemMeta(stewmeta);
    	return stew;
    }
    
    private Material getStewMaterial() {
    	// Beetroot wins over rabbit; anything else becomes mushroom soup.
    	if(contents.containsKey(Ingredient.BEETROOT))
    		return Material.BEETROOT_SOUP;
    	if(contents.containsKey(Ingredient.RABBIT))
    		return Material.RABBIT_STEW;
    	return Material.MUSHROOM_SOUP;
    }
    
    public boolean isEmpty() {
    	if(contents.isEmpty()) {
    		return true;
    	}
    	return false;
    }
    
    //Hidden lore string: "hunger,saturation" plus ",ids" when potion effects are present
    public String getStringEncrypt(Integer lvl) {
    	Integer hunger = 0;
    	double saturation = 0;
    	ArrayList<String> potionids = new ArrayList<String>();
    	Integer id = 0;
    	for(Ingredient i : contents.keySet()) {
    		Integer m = contents.get(i);
    		// E.g. multiplier 2 with 3 hunger adds 6; with lvl 4, floorDiv gives 1, and saturation
    		// 6.0 / 4 gives 1.5, making "1,1.5". A lvl of 0 makes floorDiv throw.
    		hunger += m * i.getRestoredHunger();
    		saturation += m * i.getSaturation();
    		// Each ingredient adds its id once, whatever its multiplier; -1 means the ingredient
    		// has no effect.
    		id = i.getPotionId();
    		if(id != -1)
    			potionids.add(Integer.toString(id));
    	}
    	hunger = Math.floorDiv(hunger, lvl);
    	saturation = saturation / lvl;
    	String preencrypt = (hunger + "," + saturation);
    	// Each id follows a comma of its own.
    	String postencrypt = "";
    	if(!potionids.isEmpty()) {
    		for(int i = 0;i < potionids.size();i++) {
    			postencrypt += "," + potionids.get(i);
    		}
    	} else
    		return Encoder.encodeString(preencrypt);

    	return Encoder.encodeString(preencrypt + postencrypt);
    }
    
    public static String cleanString(String s) {
    	return Encoder.extractHiddenString(s);
    }
    
    public static void consumeStew(ItemStack is, Player p) {
    	// The split fields are hunger, saturation, then any potion ids.
    	String[] split = cleanString(is.getItemMeta().getLore().get(is.getItemMeta().getLore().size() - 1)).split(",");
    	addPotionEffects(split, p);
    	Integer hunger = getHunger(split);
    	double saturation = getSaturation(split);
    	Integer newhunger = p.getFoodLevel() + hunger;
    	float newsaturation = p.getSaturation() + (float)saturation;
    	// Food is capped at 20 and saturation at the new food level.
    	if(newhunger > 20)
    		newhunger = 20;
    	if(newsaturation > newhunger)
    		newsaturation = newhunger;
    	p.setFoodLevel(newhunger);
    	p.setSaturation(newsaturation);
    	Main.removeOneItemFromHand(p);
    	p.getInventory().addItem(new ItemStack(Material.BOWL));
    	p.updateInventory();
    }
    
    public static Integer getHunger(String[] split) {
    	return Integer.parseInt(split[0]);
    }
    
    public static double getSaturation(String[] split) {
    	return Double.parseDouble(split[1]);
    }
    
    public static boolean isStew(ItemStack is) {
    	// An item with no lore is no stew; the first line must carry the ingredients heading.
    	if((is.getType() == Material.MUSHROOM_SOUP || is.getType() == Material.RABBIT_STEW || is.getType() == Material.BEETROOT_SOUP) && is.getItemMeta().hasLore() && is.getItemMeta().getLore().get(0).contains(Language.ingredients + ":"))
    		return true;
    	else
    		return false;
    }
    
    public static void addPotionEffects(String[] split, Player p) {
    	Integer n = split.length;
    	// Entries from index 2 on are potion ids.
    	if(n > 2) {
    		for(int i = 2;i < n;i++) {
    			FoodEffect fe = FoodEffect.getFoodEffectById(Integer.parseInt(split[i]));
    			FoodEffect.addPotionEffects(fe, p);
    		}
    	}	
    }
    
}
