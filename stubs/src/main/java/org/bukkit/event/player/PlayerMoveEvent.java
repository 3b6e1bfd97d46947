// Stand-in for Bukkit's org.bukkit.event.player.PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class PlayerMoveEvent extends Event implements Cancellable{
	private final Player player;
	/**
	 * Final here; Bukkit's event also has setFrom.
	 */
	private final Location from;
	private Location to;
	private boolean cancelled;

	public PlayerMoveEvent(Player player, Location from, Location to){ this.player = player; this.from = from; this.to = to; }

	public Player getPlayer(){ return player; }
	public Location getFrom(){ return from; }
	public Location getTo(){ return to; }
	public void setTo(Location to){ this.to = to; }
	public boolean isCancelled(){ return cancelled; }
	public void setCancelled(boolean cancel){ cancelled = cancel; }
}
