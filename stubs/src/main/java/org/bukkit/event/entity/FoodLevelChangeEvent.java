// Stand-in for Bukkit's org.bukkit.event.entity.FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

public class FoodLevelChangeEvent extends Event implements Cancellable{
	private final Entity entity;
	/**
	 * Final with no setFoodLevel, unlike Bukkit's event.
	 */
	private final int level;
	private boolean cancelled;

	public FoodLevelChangeEvent(Entity entity, int level){ this.entity = entity; this.level = level; }

	public Entity getEntity(){ return entity; }
	public int getFoodLevel(){ return level; }
	public boolean isCancelled(){ return cancelled; }
	public void setCancelled(boolean cancel){ cancelled = cancel; }
}
