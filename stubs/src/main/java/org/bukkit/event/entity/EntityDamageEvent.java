// Stand-in for Bukkit's org.bukkit.event.entity.EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class EntityDamageEvent extends Event implements Cancellable{
	/**
	 * Only some of Bukkit's damage causes.
	 */
	public enum DamageCause{ CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, LAVA, DROWNING, VOID, STARVATION, CUSTOM }

	private final Entity entity;
	private final DamageCause cause;
	/**
	 * Final with no setDamage, while Bukkit lets handlers change the damage.
	 */
	private final double damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage){ this.entity = entity; this.cause = cause; this.damage = damage; }

	public Entity getEntity(){ return entity; }
	public EntityType getEntityType(){ return entity.getType(); }
	public DamageCause getCause(){ return cause; }
	public double getDamage(){ return damage; }
	public boolean isCancelled(){ return cancelled; }
	public void setCancelled(boolean cancel){ cancelled = cancel; }
}
