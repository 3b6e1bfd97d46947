// Stand-in for Bukkit's org.bukkit.Location: a point with view angles in a world.
package org.bukkit;

import java.util.Objects;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable{
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z){ this(world,x,y,z,0,0); }
	public Location(World world, double x, double y, double z, float yaw, float pitch){
		this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
	}

	public World getWorld(){ return world; }
	public double getX(){ return x; }
	public double getY(){ return y; }
	public double getZ(){ return z; }
	public float getYaw(){ return yaw; }
	public float getPitch(){ return pitch; }
	public void setX(double x){ this.x = x; }
	public void setY(double y){ this.y = y; }
	public void setZ(double z){ this.z = z; }
	public void setYaw(float yaw){ this.yaw = yaw; }
	public void setPitch(float pitch){ this.pitch = pitch; }
	public int getBlockX(){ return (int)Math.floor(x); }
	public int getBlockY(){ return (int)Math.floor(y); }
	public int getBlockZ(){ return (int)Math.floor(z); }
	public Block getBlock(){ return world.getBlockAt(getBlockX(),getBlockY(),getBlockZ()); }
	public Vector toVector(){ return new Vector(x,y,z); }
	public Location add(double dx, double dy, double dz){ x += dx; y += dy; z += dz; return this; }
	public Location subtract(double dx, double dy, double dz){ return add(-dx,-dy,-dz); }

	@Override
	public Location clone(){
		try{ return (Location)super.clone(); }catch(CloneNotSupportedException e){ throw new AssertionError(e); }
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof Location))return false;
		Location l = (Location)o;
		return world == l.world && Double.compare(x,l.x) == 0 && Double.compare(y,l.y) == 0 && Double.compare(z,l.z) == 0 && Float.compare(yaw,l.yaw) == 0 && Float.compare(pitch,l.pitch) == 0;
	}

	@Override
	public int hashCode(){ return Objects.hash(world,x,y,z,yaw,pitch); }

	/**
	 * Gives only the coordinates, as "4.0 64.0 10.0"; Bukkit's Location prints a
	 * Location{world=...} form that also includes the angles.
	 */
	@Override
	public String toString(){ return x+" "+y+" "+z; }
}
