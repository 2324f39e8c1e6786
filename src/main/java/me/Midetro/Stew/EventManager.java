/*
 * Tracks the cauldrons used for stews and potions through Bukkit events. It keeps two static sets
 * of cooker objects that FileManager loads at start and saves on a timer and in close. A
 * right-click on a filled cauldron is routed by the held item: an empty hand restarts a stew
 * cooker, ingredients are added to a cooker or start a new one, bowls and bottles serve, and
 * buckets are blocked on tracked cauldrons. Placing heat below a cauldron restarts it, and
 * breaking a cauldron drops its contents and forgets it. Consume and brew events handle custom
 * stews and potions.
 */
package me.Midetro.Stew;

import java.util.HashSet;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class EventManager implements Listener {
	
	
	/**
	 * Static so the static remove methods below can reach them; the constructor replaces both sets
	 * with the loaded ones. Cooker defines no equals, so the set holds objects by identity, and
	 * every lookup scans the set with isCauldron.
	 */
	private static HashSet<Cooker> cookers = new HashSet<Cooker>();
	private static HashSet<PotionCooker> potioncookers = new HashSet<PotionCooker>();
	
	public EventManager(FileManager filemanager, Integer updatetime) {
		cookers = filemanager.loadCauldrons();
		potioncookers = filemanager.loadPotionCooker();
		// Restarted with cooking(true) because a loaded cooker already carries cooking == true,
		// and cooking(false) would then skip starting its loop.
		for(Cooker cooker : cookers) {
			if(cooker.isCooking()) {
				cooker.cooking(true);
			}
		}
		for(PotionCooker cooker : potioncookers) {
			if(cooker.isCooking()) {
				cooker.cooking(true);
			}
		}
		// updatetime is in ticks and is used as both the first delay and the period; for example
		// 6000 saves every five minutes at 20 ticks a second.
		new BukkitRunnable() {
			@Override
			public void run() {
				filemanager.saveCauldrons(cookers);
				filemanager.savePotionCauldrons(potioncookers);
				Bukkit.getServer().getLogger().info("[Stew] Cauldrons have been saved to file!");
			}
			
		}.runTaskTimer(Main.getPlugin(), updatetime, updatetime);
		
	}
	/**
	 * Saves both sets right away, outside the timer.
	 */
	public void close(FileManager filemanager) {
		filemanager.saveCauldrons(cookers);
		filemanager.savePotionCauldrons(potioncookers);
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		ItemStack is = p.getItemInHand();
		// The action is tested first, so b, which is null when no block was clicked, is only
		// dereferenced for block clicks.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && b.getType() == Material.CAULDRON) {
			Location loc = b.getLocation();
			// A cauldron with water level 0 is ignored whatever the player holds.
			if(isNotEmpty(loc) == false) {
				return;
			}
			// An empty hand only finds stew cookers; a potion cooker at this spot is not restarted
			// here.
			if(is.getType() == Material.AIR) {
				if(Main.playerisCooling(p)) {
					return;
				}
				for(Cooker c : cookers) {
					if(Cooker.isCauldron(c, loc)) {
						// A player with "stew.cannotcook" who is not op is refused.
						if(Main.hasPermission("stew.cannotcook", p) == false) {
							p.sendMessage(ChatColor.RED + Language.nocook);
							return;
						}
						if(c.checkFireBelow(Main.requiresFire())) {
							c.cooking(false);
						} else {
							p.sendMessage(ChatColor.GREEN + Language.needfire);
						}
						return;
					}
				}
			} else if(Ingredient.isIngredient(is) || PotionManager.isPotionIngredient(is) || is.getType() == Material.NETHER_STALK){
				if(Main.playerisCooling(p)) {
					return;
				}
				// The sound plays before any cooker is matched, so it also plays when the item
				// ends up being taken by nothing.
				if(Main.hasPermission("stew.cannotcook", p)) {
					b.getWorld().playSound(b.getLocation(), Sound.ITEM_BUCKET_EMPTY, 1, 1);
					p.updateInventory();
					boolean alreadysorted = false;
					// The ingredient test sits inside the loop, so a non-stew item breaks out on
					// the first cooker and goes on to the potion cookers.
					for(Cooker c : cookers) {
						if(Ingredient.isIngredient(is)){
							if(Cooker.isCauldron(c, loc)){
								c.addIngredient(is);
								Main.removeOneItemFromHand(p);
								alreadysorted = true;
								if(c.checkFireBelow(Main.requiresFire())) {
									c.cooking(false);
								} else {
									p.sendMessage(ChatColor.GREEN + Language.needfire);
								}
								return;
							}
						} else {
							break;
						}
					}
					for(PotionCooker c : potioncookers) {
						if(PotionManager.isPotionIngredient(is) || is.getType() == Material.NETHER_STALK) {
							if(PotionCooker.isCauldron(c, loc)) {
								c.addIngredient(is, p);
								alreadysorted = true;
								if(c.checkFireBelow(Main.requiresFire())) {
									c.cooking(false);
								} else {
									p.sendMessage(ChatColor.GREEN + Language.needfire);
								}
								return;
							}
						} else {
							break;
						}
					}
					// Reached when no existing cooker at this spot took the item. Nether wart
					// starts a potion cooker if potion making is enabled and no stew cooker is
					// here; a stew ingredient starts a stew cooker unless a potion cooker is here.
					if(alreadysorted == false) {
						if(is.getType() == Material.NETHER_STALK && Main.canMakePotion()){
							for(Cooker c : cookers){
								if(Cooker.isCauldron(c, loc)){
									return;
								}
							}
							// The held item is passed to the constructor as the first ingredient;
							// for a stew Cooker this starts its contents at a count of 1.
							PotionCooker cooker = new PotionCooker(b, loc, is, Main.potioncooktime(), false);
							Main.removeOneItemFromHand(p);
							potioncookers.add(cooker);
							if(cooker.checkFireBelow(Main.requiresFire())) {
								cooker.cooking(false);
							} else {
								p.sendMessage(ChatColor.GREEN + Language.needfire);
							}

							return;
						}
						if(Ingredient.isIngredient(is)) {
							for(PotionCooker c : potioncookers){
								if(PotionCooker.isCauldron(c, loc)) {
									return;
								}
							}
							Main.removeOneItemFromHand(p);
							Cooker cooker = new Cooker(b, loc, is, Main.cooktime(), false);
							cookers.add(cooker);
							if(cooker.checkFireBelow(Main.requiresFire())) {
								cooker.cooking(false);
							} else {
								p.sendMessage(ChatColor.GREEN + Language.needfire);
								return;
							}
						}
					}
				} else {
					p.sendMessage(ChatColor.RED + Language.nocook);
				}
			}
			/**get the stew from cauldron
			 * 
			 */
			else if(is.getType() == Material.BOWL) {
				if(Main.playerisCooling(p)){
					return;
				}
				// A cooker is only served once isStewReady is true, which follows the recipe being
				// filled when the cook time runs out. If it is not ready, the loop goes on and the
				// click does nothing.
				for(Cooker c : cookers) {
					if(Cooker.isCauldron(c, loc)) {
						if(c.isStewReady()) {
							if(Main.hasPermission("stew.cannotserver", p) == false) {
								p.sendMessage(ChatColor.RED + Language.noserve);
							} else {
								b.getWorld().playSound(b.getLocation(), Sound.ITEM_BOTTLE_FILL, 1, 1);
								// getStewFromCauldron returns true when the water level reaches 0.
								// The cooker is then removed from the yml and from the set.
								if(c.getStewFromCauldron(p)) {
									c.delete();
									// Removing inside the for-each is followed at once by return,
									// so the iterator is not used again after the change.
									cookers.remove(c);
								}
							}
							return;
						}
					}
				}
			} else if(is.getType() == Material.GLASS_BOTTLE){
				if(Main.playerisCooling(p)){
					e.setCancelled(true);
					return;
				}
				for(Cooker c : cookers) {
					if(Cooker.isCauldron(c, loc)) {
						p.sendMessage(ChatColor.GREEN + Language.beingused);
						e.setCancelled(true);
						return;
					}
				}
				for(PotionCooker c: potioncookers) {
					if(PotionCooker.isCauldron(c, loc)) {
						e.setCancelled(true);
						if(c.isPotionReady()){
							if(Main.hasPermission("stew.cannotserver", p) == false) {
								p.sendMessage(ChatColor.RED + Language.noserve);
							} else {
								b.getWorld().playSound(b.getLocation(), Sound.ITEM_BOTTLE_FILL, 1, 1);
								if(c.getPotionFromCauldron(p)) {
									c.delete();
									potioncookers.remove(c);
								}
							}
						} else {
							p.sendMessage(ChatColor.GREEN + Language.beingused);
						}
						return;
					}
				}
				return;
			} else if(is.getType() == Material.BUCKET){
				if(Main.playerisCooling(p)){
					e.setCancelled(true);
					return;
				}
				for(Cooker c : cookers) {
					if(Cooker.isCauldron(c, loc)) {
						p.sendMessage(ChatColor.GREEN + Language.beingused);
						e.setCancelled(true);
						return;
					}
				}
				for(PotionCooker c: potioncookers) {
					if(PotionCooker.isCauldron(c, loc)) {
						p.sendMessage(ChatColor.GREEN + Language.beingused);
						e.setCancelled(true);
						return;
					}
				}
				return;
			} else if(is.getType() == Material.WATER_BUCKET){
				for(Cooker c : cookers) {
					if(Cooker.isCauldron(c, loc)) {
						e.setCancelled(true);
						return;
					}
				}
				for(PotionCooker c: potioncookers) {
					if(PotionCooker.isCauldron(c, loc)) {
						e.setCancelled(true);
						return;
					}
				}
				return;
			}
		} else if(e.getAction() == Action.RIGHT_CLICK_BLOCK && (is.getType() == Material.FLINT_AND_STEEL || is.getType() == Material.LAVA_BUCKET)) {
			// The clicked block is two below the cauldron, with the new fire or lava in between;
			// clicking a block at y=64 checks for a cauldron at y=66. Only stew cookers are looked
			// up here.
			Location location = b.getLocation().add(0, 2, 0);
			for(Cooker c : cookers) {
				if(Cooker.isCauldron(c, location)) {
					// It only starts when heat is already found below and no loop is running.
					if(c.checkFireBelow(Main.requiresFire()) && !c.isCooking()) {
						if(!Main.hasPermission("stew.cannotcook", p)) {
							p.sendMessage(ChatColor.RED + Language.nocook);
							return;
						}
						c.cooking(false);
						return;
					}
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void blockPlace(BlockPlaceEvent e) {
		Material m = e.getBlock().getType();
		// Heat placed directly under a cauldron, one block below it, restarts its cooker; stew
		// cookers are matched before potion cookers.
		if(m == Material.MAGMA || m == Material.FIRE || m == Material.LAVA) {
			Location location = e.getBlock().getLocation().add(0, 1, 0);
			for(Cooker c : cookers) {
				if(Cooker.isCauldron(c, location)) {
					if(c.checkFireBelow(Main.requiresFire())) {
						c.cooking(false);
					}
					return;
				}
			}
			for(PotionCooker c : potioncookers) {
				if(PotionCooker.isCauldron(c, location)) {
					if(c.checkFireBelow(Main.requiresFire())) {
						c.cooking(false);
					}
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void blockBreak(BlockBreakEvent e) {
		if(e.getBlock().getType() == Material.CAULDRON) {
			Location loc = e.getBlock().getLocation();
			for(Cooker c : cookers) {
				if(Cooker.isCauldron(c, loc)) {
					// Cooker.dropItems only drops contents while cook time is left, so a finished
					// stew is lost with the cauldron.
					c.dropItems();
					c.delete();
					cookers.remove(c);
					return;
				}
			}
			for(PotionCooker c : potioncookers) {
				if(PotionCooker.isCauldron(c, loc)) {
					c.dropItems();
					c.delete();
					potioncookers.remove(c);
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onEat(PlayerItemConsumeEvent e) {
		ItemStack is = e.getItem();
		if(StewRecipe.isStew(is)) {
			Player p = e.getPlayer();
			StewRecipe.consumeStew(is, p);
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBrew(BrewEvent e) {
		BrewerInventory bi = e.getContents();
		// Every slot is scanned, and only potion and splash potion stacks are handled.
		for(ItemStack is : bi.getContents()) {
			if(is != null && (is.getType() == Material.POTION || is.getType() == Material.SPLASH_POTION)) {
				PotionMeta pm = (PotionMeta) is.getItemMeta();
				/**
				 * This is for converting normal potions into splash potions with gunpowder
				 */
				if(PotionManager.isCustomPotion(is, Material.POTION)) {
					// Gunpowder turns a custom drinkable potion into a splash potion with the same
					// meta.
					if(bi.getIngredient().getType() == Material.SULPHUR) {
						ItemStack newis = new ItemStack(Material.SPLASH_POTION);
						newis.setItemMeta(pm);
						bi.remove(is);
						bi.addItem(newis);	
					}
					/**
					 * This is for converting splash potions into lingering potions with dragons breath
					 */
				} else if(PotionManager.isCustomPotion(is, Material.SPLASH_POTION)) {

					if(bi.getIngredient().getType() == Material.DRAGONS_BREATH) {
						ItemStack newis = new ItemStack(Material.LINGERING_POTION);
						for(PotionEffect pe : pm.getCustomEffects()){
							PotionEffectType pet = pe.getType();
							// Each custom effect's duration is scaled and cut to an int; a
							// modifier of 0.25 on 3601 ticks gives 900. addCustomEffect with
							// overwrite true replaces the effect of the same type.
							Integer duration = (int) (Main.getLingeringModifier() * pe.getDuration());
							Integer amplitude = pe.getAmplifier();
							pm.addCustomEffect(new PotionEffect(pet, duration, amplitude), true);
						}
						newis.setItemMeta(pm);
						bi.remove(is);
						bi.addItem(newis);
					}
				}
			}
		}
	}
	
	/**
	 * block.getData gives the cauldron's water level, 0 to 3. Any other block counts as empty.
	 */
	private boolean isNotEmpty(Location location) {
		Block block = location.getWorld().getBlockAt(location);
		if(block.getType() == Material.CAULDRON) {
			Integer lvl = (int)block.getData();
			if(lvl > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	
	/**
	 * removes any cooker with the same id as the location 
	 * @param location
	 */
	public static void removeCooker(Location location) {
		// Iterator.remove allows removal during the scan, and every match is removed, not just the
		// first. Only the in-memory set changes; the yml entry is left as it is.
		Iterator<Cooker> iterator = cookers.iterator();
		while(iterator.hasNext()) {
			if(Cooker.isCauldron(iterator.next(), location)) {
				iterator.remove();
			}
		}
	}
	/**
	 * removes any potion cooker with the same id as the location 
	 * @param location
	 */
	public static void removePotionCooker(Location location) {
		// It works like removeCooker: every potion cooker at the location is removed from memory
		// only.
		Iterator<PotionCooker> iterator = potioncookers.iterator();
		while(iterator.hasNext()) {
			if(PotionCooker.isCauldron(iterator.next(), location)) {
				iterator.remove();
			}	
		}
	}
}
