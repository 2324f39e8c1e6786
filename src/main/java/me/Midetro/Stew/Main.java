package me.Midetro.Stew;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	private static Plugin plugin;	
	private FileManager filemanager;
	
	//Generic Config
	private static Integer cooktime;
	private static Integer potioncooktime;
	private Integer updatetime;
	private static boolean requirefire;
	
	//Buffs
	private static Double redstonetimemodifier;
	private static Double glowstonetimemodifier;
	private static Integer redstonemax;
	private static Integer glowstonemax;
	
	//Cauldron Explode
	private static boolean canexplode;
	private static Integer basetime;
	private static Double modifier;
	
	//Potion Config
	private static boolean allowpotion;
	private static Double lingeringmodifier;
	
	//Disallowed Ingredients
	private static HashSet<Ingredient> disallowedingredients = new HashSet<>();
	
	//Managers
	private EventManager em;
	private static PotionManager pm;
	
	//Interaction Cooldown
	private static ArrayList<Player> cooldown = new ArrayList<>();

	public void onEnable(){
		plugin = this;
		filemanager = new FileManager(plugin);
		loadConfig();
		em = new EventManager(filemanager, updatetime);
		getServer().getPluginManager().registerEvents(em, this);
	}
	
	public void loadConfig(){
		plugin.saveDefaultConfig();
		FileConfiguration config = plugin.getConfig();

		if(!config.isSet("config version") || config.getDouble("config version") < 1.13){
			Bukkit.getServer().getLogger().info("Old Config Detected! Replacing old config with new config.");
			config = replaceOldConfig(config);
		}
		
		cooktime = 5 * config.getInt("Cook Time");
		potioncooktime = 5 * config.getInt("Potion Cook Time");
		updatetime = 20 * config.getInt("Update Time");
		requirefire = config.getBoolean("Require Fire");
		redstonetimemodifier = config.getDouble("Buffs.Redstone.Time Modifier");
		glowstonetimemodifier = config.getDouble("Buffs.Glowstone.Time Modifier");
		redstonemax = config.getInt("Buffs.Redstone.Max In Cauldron");
		glowstonemax = config.getInt("Buffs.Glowstone.Max In Cauldron");
		canexplode = config.getBoolean("Cauldron Explosion.Can Explode");
		modifier = config.getDouble("Cauldron Explosion.Modifier");
		basetime = (int) (5*config.getInt("Cauldron Explosion.Base Time")/modifier);
		allowpotion = config.getBoolean("Allow Potion Brewing");
		lingeringmodifier = config.getDouble("Buffs.Lingering Potion.Time Modifier");
		
		ConfigurationSection paths = config.getConfigurationSection("Allowed Ingredients");
		if(!paths.getKeys(false).isEmpty()){
			for (String s : paths.getKeys(false)){
				if(config.getBoolean("Allowed Ingredients." + s) == false){
					disallowedingredients.add(Ingredient.getIngredientByName(s));
				}
			}
		}

		pm = new PotionManager(config);
	}
	
	public void onDisable(){
		plugin = null;
		em.close(filemanager);
	}
	
	private FileConfiguration replaceOldConfig(FileConfiguration oldconfig){		
		File oldf = new File(filemanager.getFolderDir(), "oldconfig.yml");
		
		if(!oldf.exists()){
			try {
				oldf.createNewFile();
			} catch (IOException e) {
				Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create file to store the old config!");
			}
		}
		
		FileManager.saveCustomYml(oldconfig, oldf);
		
		File configf = new File(filemanager.getFolderDir(), "config.yml");
		
		if(configf.exists()){
			configf.delete();
		}
		
		plugin.saveDefaultConfig();
		plugin.reloadConfig();
		return plugin.getConfig();
	}
	
	public static boolean hasPermission(String s,Player p){
		if(p.hasPermission(s)){
			if(!p.isOp()){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Remove one item from players hand and add a 1 tick cooldown of interacting with any cauldron
	 * @param p The Player
	 * @return Returns True if item removed from hand. Returns FALSE if inventory full and more than one item is held.
	 */
	public static boolean removeOneItemFromHand(Player p){

		//Add player to cooldown
		cooldown.add(p);
		Bukkit.getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable(){
			@Override
			public void run() {
				clearCooldown();
			}	
		}, 1);
		
		Inventory inv = p.getInventory();
		Integer held = p.getInventory().getHeldItemSlot();
		ItemStack[] contents = inv.getContents();
		ItemStack is = contents[held];
		
		//Dont take item if inventory is full & more than one item is held
		if(inv.firstEmpty() == -1 && is.getAmount()>1){
			return false;
		}

		if(is.getAmount() == 1){
			p.getInventory().setItem(held, new ItemStack(Material.AIR));
		} else {
			//Clear the held slot
			p.getInventory().setItem(held, new ItemStack(Material.AIR));
			
			//Add into a new stack
			is.setAmount(is.getAmount()-1);
			p.getInventory().setItem(held, is);
		}
				
		return true;
	}
	
	/**
	 * Checks if a player is still on cooldown
	 * @param p The Player
	 * @return Returns true if the player is still on cooldown.
	 */
	public static boolean playerisCooling(Player p){
		return cooldown.contains(p);
	}
	
	/**
	 * Clears the first entry of the array list.
	 * This method should only be used on cooldowns, DO NOT USE THIS ON OTHER ARRAY LISTS UNLESS YOU KNOW THIS WILL CLEAR THE FIRST ITEM.
	 */
	public static void clearCooldown(){
		cooldown.remove(0);
	}
	
	//Get Methods 
	public static Plugin getPlugin(){
		return plugin;
	}
	
	public static PotionManager getPM(){
		return pm;
	}

	public static HashSet<Ingredient> getDisallowedIngredients(){
		return disallowedingredients;
	}
	
	public static boolean requiresFire(){
		return requirefire;
	}
	
	public static Integer cooktime(){
		return cooktime;
	}
	
	public static Integer potioncooktime(){
		return potioncooktime;
	}
	
	public static Double getRedstoneTimeModifier(){
		return redstonetimemodifier;
	}
	
	public static Double getGlowstoneTimeModifier(){
		return glowstonetimemodifier;
	}
	
	public static Integer getRedstoneMax(){
		return redstonemax;
	}
	
	public static Integer getGlowstoneMax(){
		return glowstonemax;
	}
	
	public static boolean canExplode(){
		return canexplode;
	}
	
	public static Integer getBaseTime(){
		return basetime;
	}
	
	public static Double getModifier(){
		return modifier;
	}
	
	public static boolean canMakePotion(){
		return allowpotion;
	}
	
	public static Double getLingeringModifier(){
		return lingeringmodifier;
	}
	
}
