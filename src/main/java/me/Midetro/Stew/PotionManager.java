/*
 * Turns configured potion recipes into brewed potion items. The constructor loads each valid
 * TypePotion from the Potions section into a static map, keyed to its ingredient count, and the
 * static methods share that map. getPTP matches a contents map against those recipes. In that map
 * each material has a list whose first entry is read as a glowstone or redstone number and whose
 * second is compared to durability. getPotion builds the item from the matched recipes and scales
 * effects by redstone and glowstone. The constructor must run before the static methods, since
 * they read the map and the max it fills.
 */
package me.Midetro.Stew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionManager {
	
	/**
	 * Maps each valid recipe to its number of ingredient materials; getPTP uses that count to try
	 * larger recipes first.
	 */
	private static HashMap<TypePotion,Integer> potiontypes = new HashMap<TypePotion,Integer>();
	/**
	 * Largest ingredient count among loaded recipes and the starting point of getPTP's countdown;
	 * it stays 0 when no recipe loads.
	 */
	private static Integer max;
	
	public PotionManager(FileConfiguration config) {
		ConfigurationSection cs = config.getConfigurationSection("Potions");
		max = 0;
		if (!cs.getKeys(false).isEmpty()) {
			for (String pname : cs.getKeys(false)) {
				TypePotion tp = new TypePotion(pname, "Potions." + pname, config);
				// Recipes with no usable ingredients are left out, so they can never match.
				if (!tp.isValid()) {
					continue;
				}
				Integer n = tp.getMaterialList().size();
				potiontypes.put(tp, n);
				if (n > max) {
					max = n;
				}
				
			}
		}
	}
	
	
	//Returns true if the ingredient is the start of a potion
	public static boolean isPotionIngredient(ItemStack is) {
		@SuppressWarnings("deprecation")
		Material m = is.getType();
		// Redstone and glowstone count as ingredients on their own, since they modify any potion
		// rather than belong to a recipe.
		if(m == Material.REDSTONE || m == Material.GLOWSTONE_DUST)
			return true;
		for (TypePotion tp : potiontypes.keySet()) {
			for (ItemStack i : tp.getItemStackList()) {
				// Type and data value must both match a configured ingredient.
				if (m.equals(i.getType()) && is.getDurability() == i.getDurability()) {
					return true;
				}
			}
		}
		return false;
	}
	
	//Get the potion itemstack
	public static ItemStack getPotion(HashMap<Material, List<Integer>> contents) {
		HashSet<TypePotion> potions = getPTP(contents);
		Integer r = 0;
		Integer g = 0;
		Integer b = 0;
		Integer duration = Integer.MAX_VALUE;
		Integer amplitude = getGlowstoneNumber(contents);
		Integer timeamp = getRedstoneNumber(contents);
		for(TypePotion tp : potions) {
			Integer tempd = tp.getDuration();
			// The shortest non-zero duration among matched recipes wins; zero durations are
			// ignored, and if all are zero the result stays 0.
			if(tempd < duration && tempd != 0)
				duration = tempd;
		}
		if(duration == Integer.MAX_VALUE)
			duration = 0;
		Integer total = 0;
		ItemStack is = new ItemStack(Material.POTION);
		PotionMeta pm = (PotionMeta) is.getItemMeta();
		// Each redstone and each glowstone multiplies the duration once by its modifier; e.g.
		// modifiers 2 and 0.5 with one of each give 2 * 0.5 = 1, leaving the duration unchanged.
		Double timemod = Math.pow(Main.getRedstoneTimeModifier(), timeamp) * Math.pow(Main.getGlowstoneTimeModifier(), amplitude);
		for(TypePotion tp : potions) {
			for(PotionEffectType pet : tp.getPotionEffects().keySet()) {
				// Glowstone also raises each effect's amplifier by its number. Colour sums are
				// taken per effect, so a recipe with two effects weighs twice in the average.
				pm.addCustomEffect(new PotionEffect(pet, (int)(duration*timemod), tp.getPotionEffects().get(pet) + amplitude), true);
				r += tp.getColor().getRed();
				g += tp.getColor().getGreen();
				b += tp.getColor().getBlue();
				total += 1;
			}
		}
		// fromBGR takes blue first, hence the reversed order. With no effect matched, no colour
		// is set.
		if(total > 0)
			pm.setColor(Color.fromBGR(b/total, g/total, r/total));
		pm.setDisplayName(ChatColor.RESET + makeName(potions));
		ArrayList<String> lore = new ArrayList<String>();
		// This hidden marker on the last lore line is what isCustomPotion checks for.
		lore.add(Encoder.encodeString("1"));
		pm.setLore(lore);
		is.setItemMeta(pm);
		
		return is;
	}
	
	//Check whether or not the item is a custom potion
	public static boolean isCustomPotion(ItemStack is, Material type) {
		if(is.getType() != type)
			return false;
		if(!is.getItemMeta().hasLore())
			return false;
		List<String> lore = is.getItemMeta().getLore();
		// Only the last lore line is read, so the marker must stay last.
		if(Integer.parseInt(Encoder.extractHiddenString(lore.get(lore.size() - 1))) == 1)
			return true;
		return false;
	}
	
	//Creates the potion name from a TypePotion Hashset
	private static String makeName(HashSet<TypePotion> tps) {
		Integer length = tps.size();
		// More than three recipes collapse to the mixture name; otherwise names follow HashSet
		// order, e.g. three give "A, B and C".
		if(length > 3)
			return Language.potionmixture;
		String result = Language.potionof + " ";
		int i = 0;
		for(TypePotion tp : tps) {
			if(length == 1)
				return result + tp.getName();
			if(length == 2) {
				if(i != 0)
					return result + " " + Language.and + " " + tp.getName();
				else
					result += tp.getName();
			} else {
				if(i == 0)
					result += tp.getName();
				else if(i != length - 1)
					result += ", " + tp.getName();
				else
					result +=  " " + Language.and + " " + tp.getName();
			}
			i += 1;
		}
		return result;
	}
	
	//Returns the potions to proc for given contents
	private static HashSet<TypePotion> getPTP(HashMap<Material, List<Integer>> contents) {
		ArrayList<Material> m = new ArrayList<Material>();
		for(Material mater : contents.keySet()) {
			m.add(mater);
		}
		HashSet<TypePotion> result = new HashSet<TypePotion>();
		for(Material mat : contents.keySet()){
			// Modifiers and NETHER_STALK are never part of a recipe, so they are dropped before
			// matching.
			if(mat == Material.REDSTONE || mat == Material.GLOWSTONE_DUST || mat == Material.NETHER_STALK)
				m.remove(mat);
		}
		// Matching is greedy from the largest recipe down: once a recipe takes its materials they
		// are removed, so a smaller recipe sharing them cannot match too. E.g. with recipes {A,B}
		// and {A}, contents A and B yield only {A,B}.
		for(Integer i = max;i > 0;i--) {	//Check for chained potions
			for(TypePotion tp : potiontypes.keySet()) {
				if(!(potiontypes.get(tp) == i))
					continue;
				// containsAll is checked first, so sameDurability finds a contents entry for each
				// ingredient.
				if(m.containsAll(tp.getMaterialList()) && tp.sameDurability(contents)) {
					result.add(tp);	//Add to return list
					for(Material ma : tp.getMaterialList()) {
						m.remove(ma);	//remove any Materials used
					}
				}
			}
		}
		return result;
	}
	
	//Get number of potions to proc, less one
	public static Integer getNumberOfPotions(HashMap<Material, List<Integer>> contents) {
		HashSet<TypePotion> tp = getPTP(contents);
		// When no recipe matches, the result is -1.
		return tp.size() - 1;
	}
	
	public static Integer getGlowstoneNumber(HashMap<Material, List<Integer>> contents) {
		Integer amplitude = 0;
    	if (contents.containsKey(Material.GLOWSTONE_DUST)) {
    		// The first list entry is taken as the glowstone number.
    		amplitude = contents.get(Material.GLOWSTONE_DUST).get(0);
    	}
    	return amplitude;
	}
	
	public static Integer getRedstoneNumber(HashMap<Material, List<Integer>> contents) {
		Integer timeamp = 0;
    	if (contents.containsKey(Material.REDSTONE)) {
    		timeamp = contents.get(Material.REDSTONE).get(0);
    	}
    	return timeamp;
	}
	
}
