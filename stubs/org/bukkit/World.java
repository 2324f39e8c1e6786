/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * A world of blocks, one Block object a position, AIR until set. Sounds are not played.
 */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<ItemStack> dropped = new ArrayList<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location loc) {
		int x = (int) Math.floor(loc.getX()), y = (int) Math.floor(loc.getY()), z = (int) Math.floor(loc.getZ());
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	public void dropItem(Location loc, ItemStack is) {
		dropped.add(is);
	}

	public List<ItemStack> getDroppedItems() {
		return dropped;
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
	}

	/**
	 * Every block within power blocks of the location turns to air.
	 */
	public void createExplosion(Location loc, float power, boolean setfire) {
		for (Block b : blocks.values()) {
			Location at = b.getLocation();
			double dx = at.getX() + 0.5 - loc.getX(), dy = at.getY() + 0.5 - loc.getY(), dz = at.getZ() + 0.5 - loc.getZ();
			if (dx * dx + dy * dy + dz * dz <= power * power) {
				b.setType(Material.AIR);
			}
		}
	}
}
