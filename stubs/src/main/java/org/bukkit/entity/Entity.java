// Stand-in for Bukkit's org.bukkit.entity.Entity: a spawned mob, or a player.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity{
	private final EntityType type;
	protected Location location;
	private int fireTicks;
	private float fallDistance;

	public Entity(EntityType type, Location location){ this.type = type; this.location = copy(location); }

	/** A plain Location with the same world, coordinates and angles. */
	protected static Location copy(Location l){ return new Location(l.getWorld(),l.getX(),l.getY(),l.getZ(),l.getYaw(),l.getPitch()); }

	public EntityType getType(){ return type; }
	public World getWorld(){ return location.getWorld(); }
	public Location getLocation(){ return location.clone(); }
	public boolean teleport(Location to){ location = copy(to); return true; }
	public int getFireTicks(){ return fireTicks; }
	public void setFireTicks(int ticks){ fireTicks = ticks; }
	public float getFallDistance(){ return fallDistance; }
	public void setFallDistance(float distance){ fallDistance = distance; }
}
