/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.block;

import org.bukkit.material.MaterialData;

/**
 * A copy of a block's data; update() writes it back to the block.
 */
public class BlockState {
	private final Block block;
	private final MaterialData data;

	BlockState(Block block) {
		this.block = block;
		data = new MaterialData(block.getData());
	}

	public MaterialData getData() {
		return data;
	}

	public boolean update() {
		block.setData(data.getData());
		return true;
	}
}
