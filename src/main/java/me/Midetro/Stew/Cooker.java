package me.Midetro.Stew;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One cauldron's cooking state, identified by the id "world,x,y,z" built from the floored block
 * coordinates of its location.
 */
public class Cooker {
	private String id;
	private Location location;
	private HashMap<Ingredient, Integer> contents;
	private Integer cooktime;
	private StewRecipe recipe;
	private boolean cooking;
	private Block block;
	private Integer cooklvl;
	/**
	 * When a player starts cooking something in a cauldron this constructor is called to create a cooker object
	 * @param block
	 * @param location
	 * @param is
	 * @param cooktime
	 * @param cooking
	 */
	public Cooker(Block block, Location location, ItemStack is, Integer cooktime, boolean cooking) {
		contents = new HashMap<Ingredient, Integer>();
		cooklvl = 0;
		this.location = location;
		// A new cooker starts with one of the clicked ingredient, whatever the stack size in hand.
		contents.put(Ingredient.getIngredientType(is), 1);
		this.cooktime = cooktime;
		recipe = new StewRecipe();
		this.cooking = cooking;
		this.block = block;
		String w = location.getWorld().getName();
		String x = Integer.toString((int) Math.floor(location.getX()));
		String y = Integer.toString((int) Math.floor(location.getY()));
		String z = Integer.toString((int) Math.floor(location.getZ()));
		// Coordinates are floored, so a point at x = -0.5 gives -1 and the id reads like
		// "world,-1,64,3". The id is the yml key under "Data." and the only thing isCauldron
		// compares.
		id = w + "," + x + "," + y + "," + z;
	}
	/** 
	 * Used when saved data is being recalled. This constructor is called to initiate cauldrons
	 * @param location
	 * @param contents the ingredients the cauldron contains and their amounts
	 * @param cooktime
	 * @param cooking 
	 */
	public Cooker(Location location, HashMap<Ingredient, Integer> contents, Integer cooktime, boolean cooking) {
		cooklvl = 0;
		block = location.getBlock();
		this.location = location;
		// The given map is held by reference and not copied, so later addIngredient calls change
		// the caller's map too.
		this.contents = contents;
		this.cooktime = cooktime;
		recipe = new StewRecipe();
		this.cooking = cooking;
		// If the saved cook time has already run out, the recipe is filled and the level taken now
		// so the stew can be served before the loop runs.
		if(cooktime <= 0) {
			recipe.addIngredients(contents);
			cooklvl = getCauldronLvl();
		}
		String w = location.getWorld().getName();
		String x = Integer.toString((int) Math.floor(location.getX()));
		String y = Integer.toString((int) Math.floor(location.getY()));
		String z = Integer.toString((int) Math.floor(location.getZ()));
		id = w + "," + x + "," + y + "," + z;
	}
	/**
	 * This method is called if you are right clicking the cauldron with an ingredient
	 * @param is
	 */
	public void addIngredient(ItemStack is){
		Ingredient f = Ingredient.getIngredientType(is);
		if(contents.containsKey(f)) {
			contents.put(f, contents.get(f)+1);
		} else {
			contents.put(f, 1);
		}
	}
	/**
	 * Called on each run of the cooking loop. Shows the boiling animation and counts down the cook time.
	 * If cookTimeLeft is 0 it will add the contents to the stew ready to be collected
	 */
	public void cook() {
		// The countdown runs once a run, whoever is online; each online player sees the particles.
		if(!contents.isEmpty()) {
			for(Player p : Bukkit.getOnlinePlayers()){
				boilAnimation(p, cooktime > 0 ? Particle.WATER_SPLASH : Particle.SPELL);
			}
			if(cooktime > 0) {
				cooktime = cooktime - 1;
			} else {
				recipe.addIngredients(contents);
				// The level is captured only the first time cooking finishes, so water taken
				// out later does not change the stew's level.
				if(cooklvl == 0) {
					cooklvl = getCauldronLvl();
				}
			}
		}
	}
	/**
	 * Starts the cooking loop if not already cooking, or always when startup is true.
	 * The loop stops when the cauldron is gone or empty, or when there is no fire below while cook time is left
	 */ 
	public void cooking(boolean startup) {
		// Startup forces a new loop, because a cooker loaded with cooking = true has no running
		// task yet.
		if(!cooking || startup == true) {
			cooking = true;
			// The task repeats every 5 ticks, which is four runs per second at 20 ticks per
			// second.
			new BukkitRunnable() {
				public void run() {
					if(location.getWorld().getBlockAt(location).getType() == Material.CAULDRON) {
						if(checkFireBelow(Main.requiresFire()) == true) {
							cook();
						} else {
							// A missing fire only pauses a cooker that still has time left. A
							// finished cooker keeps running without fire.
							if(cooktime > 0) {
								cooking = false;
								this.cancel();
							}
						}
					} else {
						this.cancel();
					}
					// An empty cauldron ends the loop, and the cooker can be restarted once filled.
					if(getCauldronLvl() == 0) {
						cooking = false;
						this.cancel();
					}
				}
					
			}.runTaskTimer(Main.getPlugin(), 0, 5);
		}
	}
	/**
	 * Deletes the key associated with itself from yml
	 * Used to delete cauldron encase it has been broken.
	 */
	public void delete() {
		YamlConfiguration cauldrons = YamlConfiguration.loadConfiguration(FileManager.getCauldronsFile());
		// Setting a path to null removes that key from the YAML file.
		cauldrons.set("Data." + id, null);
		FileManager.saveCustomYml(cauldrons, FileManager.getCauldronsFile());
	}
	/**
	 * returns whether the cauldron is on top of fire
	 * @param requirefire 
	 * @return
	 */
	public Boolean checkFireBelow(boolean requirefire) {
		if(requirefire == false) {
			return true;
		}
		// Only the block directly under the cauldron counts as heat.
		Material below = location.clone().subtract(0, 1, 0).getBlock().getType();
		if(below == Material.MAGMA || below == Material.FIRE || below == Material.LAVA) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Animation made when contents are being boiled depending on lvl of cauldron
	 * @param p
	 * @param partical
	 */
	public void boilAnimation(Player p, Particle partical) {
		// Only water levels 1 to 3 show particles, and each level raises them by 0.2 blocks.
		Integer lvl = getCauldronLvl();
		switch (lvl) {
		case 1:
			p.spawnParticle(partical, location.clone().add(0.5, 0.7, 0.5), 1, 0.25, 0d, 0.25);
			break;
		case 2:
			p.spawnParticle(partical, location.clone().add(0.5, 0.9, 0.5), 1, 0.25, 0d, 0.25);
			break;
		case 3:
			p.spawnParticle(partical, location.clone().add(0.5, 1.1, 0.5), 1, 0.25, 0d, 0.25);
			break;
		}
	}
	/**
	 * returns whether a location is the same id as this cooker
	 * @param cooker
	 * @param loc
	 * @return
	 */
	public static boolean isCauldron(Cooker cooker, Location loc) {
		// Any point inside the same block in the same world matches, because the id is built the
		// same floored way as the constructor's.
		String w = loc.getWorld().getName();
		String x = Integer.toString((int) Math.floor(loc.getX()));
		String y = Integer.toString((int) Math.floor(loc.getY()));
		String z = Integer.toString((int) Math.floor(loc.getZ()));
		String id = w + "," + x + "," + y + "," + z;
		if(id.equals(cooker.getId())) {
			return true;
		}
		return false;
	}
	/**
	 * Gets the level of the cauldron
	 * @return
	 */
	public Integer getCauldronLvl() {
		// Legacy block data; for a cauldron this is its water level, 0 to 3.
		return (int) block.getData();
	}
	
	
	/**
	 * Remove water from cauldron
	 * @param remove - amount to remove
	 * @return - true if cauldron is empty
	 */
	public boolean takeWaterOut(Integer remove) {
		Integer lvl = getCauldronLvl();
		int newlvl = lvl - remove;
		boolean result = false;
		if(newlvl == 0) {
			result = true;
		}
		// Taking more than is left changes nothing. For example, level 2 with a bucket (3) gives
		// -1, so this returns false and the water stays.
		if(newlvl < 0) {
			return false;
		}
		Block b = location.getBlock();
		BlockState d = b.getState();
		d.getData().setData((byte) newlvl);
		d.update();
		// The block is refetched so getCauldronLvl reads the new level.
		updateStates();
		return(result);
	}
	/**
	 * Using a normal bowl on the stew this gives you the stew
	 * @param p
	 * @return if cauldron is empty
	 */
	public boolean getStewFromCauldron(Player p) {
		// A stew is given only if a bowl was actually taken from the hand.
		boolean remove = Main.removeOneItemFromHand(p);
		if(remove == false) {
			return false;
		}
		p.getInventory().addItem(getStew());
		p.updateInventory();
		return(takeWaterOut(1));
	}
	/**
	 * Takes one level of water out of the cauldron for a bottle
	 * @param p
	 * @return if cauldron is empty
	 */
	public boolean useBottle(Player p) {
		return(takeWaterOut(1));
	}
	/**
	 * Takes three levels of water out of the cauldron for a bucket
	 * @param p
	 * @return if cauldron is empty
	 */
	public boolean useBucket(Player p) {
		return(takeWaterOut(3));
	}
	/**
	 * This is called when a cauldron is broken to drop contents of cauldron
	 */
	public void dropItems() {
		// Ingredients drop only while still cooking. Once cook time reaches 0 they are not
		// returned.
		if(cooktime > 0) {
			for(Ingredient i : contents.keySet()) {
				ItemStack is = i.getItemStack();
				is.setAmount(contents.get(i));
				location.getWorld().dropItem(location, is);
			}
		}
	}
	/**
	 * getter for the current block of the cauldron
	 */
	public Block getBlock() {
		return block;
	}
	/**
	 * used with getBlock to make sure when you retrieve it you can be sure the block is the most recent state of the object
	 */
	public void updateCauldron() {
		block = location.getBlock();
	}
	/**
	 * Returns the cauldron's data as yml paths and values for saving
	 * @return
	 */
	public HashMap<String, String> save() {
		HashMap<String, String> saveddata = new HashMap<String, String>();
		String path = "Data." + id;
		saveddata.put(path + ".World", location.getWorld().getName());
		saveddata.put(path + ".X", Integer.toString((int) Math.floor(location.getX())));
		saveddata.put(path + ".Y", Integer.toString((int) Math.floor(location.getY())));
		saveddata.put(path + ".Z", Integer.toString((int) Math.floor(location.getZ())));
		saveddata.put(path + ".time", Integer.toString(cooktime));
		saveddata.put(path + ".cooking", Boolean.toString(cooking));
		for(Ingredient i : contents.keySet()) {
			// Ingredients are saved by name. cooklvl is not saved; a loaded cooker takes it
			// again once its cook time has run out.
			saveddata.put(path + ".Ingredients." + i.getName(), Integer.toString(contents.get(i)));
		}
		return saveddata;
	}
	/**
	 * Used to make sure the cauldron knows to get latest state
	 */
	public void updateStates() {
		block = location.getBlock();
	}
	/**
	 * Used to change cooking
	 * @param newcook
	 */
	public void changeCooking(boolean newcook) {
		cooking = newcook;
	}
	/**
	 * Returns the id of the cauldron
	 * @return
	 */
	public String getId() {
		return id;
	}
	/**
	 * returns if the cauldron is cooking something
	 * @return
	 */
	public boolean isCooking() {
		return cooking;
	}
	/**
	 * attempts to get stew based on the recipe and cauldron lvl
	 * @return the stew
	 */
	public ItemStack getStew() {
		// cooklvl stays 0 until the cook time has run out.
		return recipe.getStew(cooklvl);
	}
	/**
	 * returns if a stew can be made from ingredients within cauldron
	 * @return
	 */
	public boolean isStewReady() {
		return !recipe.isEmpty();
	}
	/**
	 * returns the location of the cauldron
	 * @return
	 */
	public Location getLocation() {
		return location;
	}
	/**
	 * returns the duration left to cook the contents of cauldron
	 * @return
	 */
	public Integer getCookTimeLeft() {
		return cooktime;
	}
	/**
	 * returns the recipe object
	 * @return
	 */
	public StewRecipe getRecipe() {
		return recipe;
	}
}
