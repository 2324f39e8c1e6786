/*
 * Tracks one cauldron brewing a potion: its ingredients keyed by material, the remaining cook
 * time, whether it is cooking, and whether it has exploded. cooking() starts a timer that calls
 * cook() every 5 ticks for as long as the block stays a cauldron with water and, when required,
 * fire below. cook() counts the time down, shows particles and can trigger explode().
 * getPotionFromCauldron and useBucket lower the water through takeWaterOut. save() builds
 * path-to-value pairs under "Data.<id>", and delete() removes that path from the cauldrons file.
 */
package me.Midetro.Stew;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PotionCooker {
	
	private String id;
	private Location location;
	/**
	 * Each value is a fixed-size list: index 0 is the amount and index 1 is the durability, so
	 * updates replace the whole list.
	 */
	private HashMap<Material, List<Integer>> contents = new HashMap<>();
	/**
	 * Counts cook() calls (one per 5 ticks); the potion is ready at 0 or below, and negative
	 * values measure overrun toward an explosion.
	 */
	private Integer cooktime;
	private boolean cooking;
	private Block block;
	/**
	 * Holds the water level seen on the first finished tick; 0 means not yet recorded.
	 */
	private Integer cooklvl = 0;
	private Integer explodetime;
	private boolean exploded;
	
	/**
	 * Runs when a new cauldron is created
	 * @param b The cauldron block
	 * @param location The location of the cauldron
	 * @param is The starting ingredient
	 * @param cooktime How long the potion should take to cook
	 * @param cooking Set to false to prevent auto boil, this is overrided when starting to boil
	 */
	public PotionCooker(Block b, Location location, ItemStack is, Integer cooktime, boolean cooking){
		this.location = location;
		
		//Add contents into array and add the durability into the arraylist
		contents.put(is.getType(), Arrays.asList(1 , (int) is.getDurability()));
		
		this.cooktime = cooktime;
		this.cooking = cooking;
		block = b;
		
		//Setup ID
		String w = location.getWorld().getName();
		String x = Integer.toString((int) Math.floor(location.getX()));
		String y = Integer.toString((int) Math.floor(location.getY()));
		String z = Integer.toString((int) Math.floor(location.getZ()));
		// The id floors each coordinate, so world "w" at (10.7, 64, -3.2) becomes "w,10,64,-4".
		id = w + "," + x + "," + y + "," + z;		
	}
	
	/**
	 * Load Cauldron From File Contructor
	 */
	public PotionCooker(Location location, HashMap<Material, List<Integer>> contents, Integer cooktime, boolean cooking){
		this.block = location.getBlock();
		this.location = location;
		// The given map is stored as the live contents, so later ingredient changes go into it.
		this.contents = contents;
		this.cooktime = cooktime;
		this.cooking = cooking;
		
		//Setup ID
		String w = location.getWorld().getName();
		String x = Integer.toString((int) Math.floor(location.getX()));
		String y = Integer.toString((int) Math.floor(location.getY()));
		String z = Integer.toString((int) Math.floor(location.getZ()));
		id = w + "," + x + "," + y + "," + z;
	}
	
	public void addIngredient(ItemStack is, Player p){
		Material f = is.getType();
		
		//Special Cases
		if(f == Material.REDSTONE){
			// The first redstone is accepted only if the configured max is at least 1; either way
			// the method returns here.
			if(!contents.containsKey(f)){
				if(1 <= Main.getRedstoneMax()){
					contents.put(f, Arrays.asList(1 , (int) is.getDurability()));
					Main.removeOneItemFromHand(p);
				}
				return;
			}
			
			// With a max of 3, a count of 2 goes to 3, but a count of 3 is refused and the item
			// stays in hand; the stored durability is that of the latest item.
			if(contents.get(f).get(0) +1 <= Main.getRedstoneMax()){
				contents.put(f, Arrays.asList(contents.get(f).get(0) + 1 , (int) is.getDurability()));
				Main.removeOneItemFromHand(p);
			}
			return;
			
		} else if(f == Material.GLOWSTONE_DUST){
			if(!contents.containsKey(f)){
				if(1 <= Main.getGlowstoneMax()){
					contents.put(f, Arrays.asList(1 , (int) is.getDurability()));
					Main.removeOneItemFromHand(p);
				}
				return;
			}
			
			// Same cap rule as redstone, against the glowstone max.
			if(contents.get(f).get(0) +1 <= Main.getGlowstoneMax()){
				contents.put(f, Arrays.asList(contents.get(f).get(0) + 1 , (int) is.getDurability()));
				Main.removeOneItemFromHand(p);
			}
			return;
		}
		
		//Normal Cases
		if(contents.containsKey(f) || f.equals(Material.NETHER_STALK)){
			//Material already exists or is a nether wart
			return;
		}
		// Any other material counts once with amount 1; a repeat of a material, or nether wart,
		// returns above without taking anything from the hand.
		Main.removeOneItemFromHand(p);
		contents.put(f, Arrays.asList(1 , (int) is.getDurability()));
	}
	
	public void cook(){
		
		// An exploded cauldron has empty contents but keeps ticking, so its lava particles
		// continue until the scheduled explosion runs.
		if(contents.isEmpty() && !exploded){
			return;
		}
		
		//Decrease cook time
		cooktime --;
		
		//Apply in game animation
		explodetime = -(int) (Main.getBaseTime()*Math.pow(Main.getModifier(), (PotionManager.getNumberOfPotions(contents)+PotionManager.getGlowstoneNumber(contents)+PotionManager.getRedstoneNumber(contents))));
		// explodetime is -(base time × modifier^(potions + glowstone + redstone)); with base 100,
		// modifier 1.5 and a count of 2 it is -225, so the cauldron explodes 225 ticks of this
		// timer after the potion is ready.
		for(Player p : Bukkit.getOnlinePlayers()){
			if(cooktime > 0){
				boilAnimation(p, Particle.WATER_SPLASH);
			} else {
				// explode() can be reached once per online player in the same tick, but its
				// exploded guard means it schedules only one blast.
				if((cooktime <= explodetime && Main.canExplode()) || exploded){
					for(int i = 0; i < 5; i++){
						boilAnimation(p, Particle.LAVA);
					}
					explode();
				}
				boilAnimation(p,Particle.SPELL_MOB);
				if(cooklvl == 0){
					cooklvl = getCauldronLvl();
				}
			}
		}
		
		//Restart the cook time when there is at most one ingredient
		if(cooktime <= 1 && contents.size() <= 1){
			// After the decrement, a cauldron holding one ingredient is reset as soon as the time
			// reaches 1, so it never becomes ready.
			cooktime = Main.potioncooktime();
		}
	}
	
	public void explode() {
		//Explosions
		if(!exploded){
			// Setting the flag first stops repeat scheduling. Clearing the contents leaves
			// dropItems nothing to drop.
			exploded = true;
			contents = new HashMap<>();
			location.getWorld().playSound(location, Sound.ENTITY_TNT_PRIMED, 1, 1);
			// 60 ticks later the blast (power 2, with fire) runs, the block becomes air, the saved
			// entry is removed, and the cooker is dropped from EventManager.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable(){
				@Override
				public void run() {
					location.getWorld().createExplosion(location, 2, true);
					location.getWorld().getBlockAt(location).setType(Material.AIR);
					delete();
					EventManager.removePotionCooker(location);
				}
			}, 60);
		}
	}
	
	public void delete(){
		// Reloads the whole file, nulls this cauldron's path and writes the file back.
		YamlConfiguration cauldrons = YamlConfiguration.loadConfiguration(FileManager.getPotionCauldronsFile());
		cauldrons.set("Data." + id, null);
		FileManager.saveCustomYml(cauldrons, FileManager.getPotionCauldronsFile());
	}
	
	public void cooking(boolean startup){
		// Without startup, an already cooking cauldron gets no second timer; passing startup as
		// true skips this check.
		if(cooking && !startup){
			return;
		}
		cooking = true;
		exploded = false;
		new BukkitRunnable(){
			public void run() {
				//Check if this is still a cauldron
				
				if(location.getWorld().getBlockAt(location).getType() == Material.CAULDRON && cooking){
					if(checkFireBelow(Main.requiresFire())){
						cook();
					} else {
						cooking = false;
						this.cancel();
					}
				} else {
					cooking = false;
					this.cancel();
				}
				
				// This check runs after cook() in the same pass, so an empty cauldron still gets
				// one last cook before the timer stops.
				if(getCauldronLvl() == 0){
					cooking = false;
					this.cancel();
				}
			}	
		}.runTaskTimer(Main.getPlugin(), 0,5);
	}
	
	public Boolean checkFireBelow(boolean requirefire){
		if(!requirefire){
			return true;
		}
		// Checks the block directly under the cauldron.
		Material below = location.clone().subtract(0,1,0).getBlock().getType();
		if(below == Material.MAGMA || below == Material.FIRE || below==Material.LAVA){
			return true;
		}
		return false;
	}
	
	public void boilAnimation(Player p, Particle partical){
		Integer lvl = getCauldronLvl();
		// Each water level 1–3 raises the particles to match the surface; any other level shows
		// nothing.
		switch (lvl){
		case 1: p.spawnParticle(partical, location.clone().add(0.5, 0.7, 0.5), 1, 0.25, 0 , 0.25);
				break;
		case 2: p.spawnParticle(partical, location.clone().add(0.5, 0.9, 0.5), 1, 0.25, 0 , 0.25);
				break;
		case 3: p.spawnParticle(partical, location.clone().add(0.5, 1.1, 0.5), 1, 0.25, 0 , 0.25);
				break;
		}
	}
	
	public static boolean isCauldron(PotionCooker cooker, Location loc){
		String w = loc.getWorld().getName();
		String x = Integer.toString((int) Math.floor(loc.getX()));
		String y = Integer.toString((int) Math.floor(loc.getY()));
		String z = Integer.toString((int) Math.floor(loc.getZ()));
		String id = w + "," + x + "," + y + "," + z;
		if(id.equals(cooker.getId())){
			return true;
		}
		
		return false;
	}
	
	public Integer getCauldronLvl(){
		// Uses the block's legacy data value as the water level.
		return (int) block.getData();
	}
	
	public boolean takeWaterOut(Integer remove){
		Integer lvl = getCauldronLvl();
		// From level 3, removing 1 gives 2 and returns false; from 1 it gives 0 and returns true;
		// from 2, removing 3 gives -1 and returns false with the block unchanged.
		int newlvl = lvl - remove;
		boolean result = false;
		if(newlvl == 0){
			result = true;
		}
		if(newlvl >= 0){
			Block b = location.getBlock();
			BlockState d = b.getState();
			d.getData().setData((byte) newlvl);
			d.update();
			updateStates();
		} else {
			return false;
		}
		return result;
	}
	
	public boolean getPotionFromCauldron (Player p){
		if(exploded){
			return false;
		}
		// The held item is taken first; if that is refused (full inventory and more than one
		// held), no potion is given.
		if(Main.removeOneItemFromHand(p)){
			p.getInventory().addItem(getPotion());
			p.updateInventory();
			return takeWaterOut(1);
		} else {
			return false;
		}
		
	}
	
	public boolean useBucket(Player p){
		// Returns true only from a level of exactly 3; from any lower level the water is left
		// unchanged.
		return takeWaterOut(3);
	}
	
	///Items
	public void dropItems(){
		// Ingredients are returned only before the potion is ready; once cooktime reaches 0 they
		// are not dropped.
		if(cooktime > 0){
			for(Material i : contents.keySet()){
				ItemStack is = new ItemStack(i);
				is.setAmount(contents.get(i).get(0));
				is.setDurability((short) (int) contents.get(i).get(1));
				location.getWorld().dropItem(location, is);
			}
		}
	}
	
	////Get Or Updates
	public Block getBlock(){
		return block;
	}
	
	public void updateCauldron(){
		this.block = location.getBlock();
	}
	
	/**
	 * All values are strings; the caller writes each path-value pair to the file.
	 */
	public HashMap<String, String> save(){
		HashMap<String, String> saveddata = new HashMap<>();
		
		String path = "Data." + id;
		
		///Location
		saveddata.put(path + ".World", location.getWorld().getName());
		saveddata.put(path + ".X", Integer.toString((int) Math.floor(location.getX())));
		saveddata.put(path + ".Y", Integer.toString((int) Math.floor(location.getY())));
		saveddata.put(path + ".Z", Integer.toString((int) Math.floor(location.getZ())));
		
		//Remaining cook time
		saveddata.put(path + ".time", Integer.toString(cooktime));
		
		//Is it cooking?
		saveddata.put(path + ".cooking", Boolean.toString(cooking));
		
		//Contents
		for (Material i : contents.keySet()){
			// Ingredients are keyed by material name, with amount and durability stored as
			// siblings.
			saveddata.put(path + ".Ingredients." + i.name() + ".Amount", Integer.toString(contents.get(i).get(0)));
			saveddata.put(path + ".Ingredients." + i.name() + ".Durability", Integer.toString(contents.get(i).get(1)));
		}
		
		return saveddata;
	}
	
	public void updateStates(){
		this.block = location.getBlock();
	}
	
	
	/////BasicGets
	public boolean isExploded(){
		return exploded;
	}
	
	public void changeCooking(boolean newcook){
		cooking = newcook;
	}
	
	public String getId(){
		return id;
	}
	
	public boolean isCooking(){
		return this.cooking;
	}
	
	public ItemStack getPotion(){
		return PotionManager.getPotion(contents);
	}
	
	public boolean isPotionReady(){
		// Ready at zero or below, which includes the overrun time counted toward an explosion.
		if(cooktime <= 0){
			return true;
		} else {
			return false;
		}
	}
	
	public Location getLocation(){
		return location;
	}
	
	public Integer getCookTimeLeft(){
		return cooktime;
	}
}
