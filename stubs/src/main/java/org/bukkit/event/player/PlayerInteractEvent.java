// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;

/**
 * Has no item or clicked block face, both of which Bukkit's event reports.
 */
public class PlayerInteractEvent extends Event implements Cancellable{
	private final Player player;
	private final Action action;
	private final Block block;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, Block clicked){ this.player = player; this.action = action; block = clicked; }

	public Player getPlayer(){ return player; }
	public Action getAction(){ return action; }
	public Block getClickedBlock(){ return block; }
	public boolean isCancelled(){ return cancelled; }
	public void setCancelled(boolean cancel){ cancelled = cancel; }
}
