/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * An online player. Messages are printed as "[name] text"; particles are not drawn.
 */
public class Player {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private final List<PotionEffect> effects = new ArrayList<>();
	private boolean op;
	private int foodlevel = 20;
	private float saturation = 5;

	public Player(String name) {
		this.name = name;
	}

	/**
	 * An op holds every permission.
	 */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack is = inventory.getContents()[inventory.getHeldItemSlot()];
		return is == null ? new ItemStack(Material.AIR) : is;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void updateInventory() {
	}

	public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz) {
	}

	public int getFoodLevel() {
		return foodlevel;
	}

	public void setFoodLevel(int foodlevel) {
		this.foodlevel = foodlevel;
	}

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	/**
	 * An effect replaces the one of the same type.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.removeIf(e -> e.getType() == effect.getType());
		return effects.add(effect);
	}

	public List<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects);
	}
}
