// Stand-in for Bukkit's org.bukkit.event.block.BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

/**
 * Bukkit's event also carries the replaced state, the block placed against and the item in hand.
 */
public class BlockPlaceEvent extends Event implements Cancellable{
	private final Block block;
	private final Player player;
	private boolean cancelled;

	public BlockPlaceEvent(Block block, Player player){ this.block = block; this.player = player; }

	public Block getBlock(){ return block; }
	public Player getPlayer(){ return player; }
	public boolean isCancelled(){ return cancelled; }
	public void setCancelled(boolean cancel){ cancelled = cancel; }
}
