// Stand-in for Bukkit's org.bukkit.block.BlockState: a snapshot of a block.
package org.bukkit.block;

import org.bukkit.*;

public class BlockState{
	protected final Block block;
	private final Material type;

	public BlockState(Block block){ this.block = block; type = block.getType(); }

	public Block getBlock(){ return block; }
	public Material getType(){ return type; }
	public Location getLocation(){ return block.getLocation(); }
	/**
	 * Writes nothing back, unlike Bukkit, whose update writes the saved type to the block.
	 */
	public boolean update(){ return true; }
}
