// Stand-in for Bukkit's org.bukkit.util.Vector: an immutable x, y, z triple that can be stored in configs.
package org.bukkit.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("Vector")
public class Vector implements ConfigurationSerializable{
	/**
	 * Final with no setters or arithmetic, whereas Bukkit's Vector is mutable and its operations
	 * change it in place.
	 */
	private final double x, y, z;

	public Vector(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX(){ return x; }
	public double getY(){ return y; }
	public double getZ(){ return z; }

	public Location toLocation(World world){
		return new Location(world,x,y,z);
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof Vector))return false;
		Vector v = (Vector)o;
		// Exact comparison, while Bukkit's Vector counts coordinates within a small epsilon as
		// equal.
		return Double.compare(x,v.x) == 0 && Double.compare(y,v.y) == 0 && Double.compare(z,v.z) == 0;
	}

	@Override
	public int hashCode(){
		return (Double.hashCode(x)*31+Double.hashCode(y))*31+Double.hashCode(z);
	}

	@Override
	public String toString(){
		return x+","+y+","+z;
	}

	@Override
	public Map<String,Object> serialize(){
		Map<String,Object> map = new LinkedHashMap<String,Object>();
		map.put("x",x);
		map.put("y",y);
		map.put("z",z);
		return map;
	}

	public static Vector deserialize(Map<String,Object> map){
		return new Vector(num(map.get("x")),num(map.get("y")),num(map.get("z")));
	}

	private static double num(Object o){
		return o instanceof Number ? ((Number)o).doubleValue() : 0D;
	}
}
