/*
 * Defines the potion effects granted by eating certain stew ingredients. Each constant holds an id
 * plus three parallel lists: effect types, durations in ticks and amplifiers, where 0 is level I.
 * The ids match Ingredient's potion ids, so getFoodEffectById turns an ingredient's id into its
 * effects and addPotionEffects applies them to a player.
 */
package me.Midetro.Stew;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public enum FoodEffect {
	GOLDEN_APPLE(0, Arrays.asList(PotionEffectType.REGENERATION, PotionEffectType.ABSORPTION), Arrays.asList(100, 2400), Arrays.asList(1, 0)),
	ENCHANTED_GOLDEN_APPLE(1, Arrays.asList(PotionEffectType.REGENERATION, PotionEffectType.ABSORPTION, PotionEffectType.DAMAGE_RESISTANCE, PotionEffectType.FIRE_RESISTANCE),
			Arrays.asList(400, 2400, 6000, 6000), Arrays.asList(1, 3, 0, 0)),
	ROTTEN_FLESH(2, Arrays.asList(PotionEffectType.HUNGER), Arrays.asList(300), Arrays.asList(0)),
	SPIDER_EYE(3, Arrays.asList(PotionEffectType.POISON), Arrays.asList(80), Arrays.asList(0)),
	FERMENTED_SPIDER_EYE(4, Arrays.asList(PotionEffectType.POISON, PotionEffectType.CONFUSION), Arrays.asList(80, 80), Arrays.asList(0, 0)),
	PUFFERFISH(5, Arrays.asList(PotionEffectType.HUNGER, PotionEffectType.CONFUSION, PotionEffectType.POISON), Arrays.asList(300, 300, 1200),
			Arrays.asList(2, 1, 3));
	
	private Integer id;
	private List<PotionEffectType> potions;
	private List<Integer> duration;
	private List<Integer> amplitude;
	
	private FoodEffect(final Integer id, final List<PotionEffectType> potions, final List<Integer> duration, final List<Integer> amplitude){
		this.id = id;
		this.potions = potions;
		this.duration = duration;
		this.amplitude = amplitude;
	}
	/**
	 * Linear search over the constants; an id with no match, such as the -1 used by ingredients
	 * without effects, returns null.
	 */
	public static FoodEffect getFoodEffectById(final Integer id){
		for(FoodEffect fe : FoodEffect.values()){
			if(id == fe.getId()){
				return fe;
			}
		}
		return null;
	}
	/**
	 * Element i of each list together forms one effect, so the lists must be the same length; the
	 * size of the effect list drives the loop. For GOLDEN_APPLE this applies Regeneration for 100
	 * ticks at amplifier 1 and Absorption for 2400 ticks at amplifier 0.
	 */
	public static void addPotionEffects(final FoodEffect fe, final Player p){
		List<PotionEffectType> potions = fe.getPotions();
		List<Integer> durations = fe.getDurations();
		List<Integer> amplitude = fe.getAmplitude();
		Integer n = potions.size();
		for(int i = 0; i < n; i++){
			p.addPotionEffect(new PotionEffect(potions.get(i), durations.get(i), amplitude.get(i)));
		}
	}
	public Integer getId(){
		return id;
	}
	public List<PotionEffectType> getPotions(){
		return potions;
	}
	public List<Integer> getDurations(){
		return duration;
	}
	public List<Integer> getAmplitude(){
		return amplitude;
	}
}
