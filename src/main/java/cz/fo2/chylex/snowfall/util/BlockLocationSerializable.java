package cz.fo2.chylex.snowfall.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

/**
 * A location at a block's coordinates, with no yaw or pitch, so two made from spots in the same
 * block are equal.
 */
@SerializableAs("SfLoc")
public class BlockLocationSerializable extends Location implements ConfigurationSerializable{
	public BlockLocationSerializable(Location loc){
		// Fractions drop toward lower coordinates: 20.7 64.2 -3.4 gives 20 64 -4, with yaw and
		// pitch 0.
		super(loc.getWorld(),loc.getBlockX(),loc.getBlockY(),loc.getBlockZ());
	}
	
	/**
	 * The middle of the block at the same height, yaw and pitch.
	 */
	public static Location center(Location loc){
		// E.g. 20 64 -4 gives 20.5 64 -3.5.
		return new Location(loc.getWorld(),loc.getBlockX()+0.5D,loc.getY(),loc.getBlockZ()+0.5D,loc.getYaw(),loc.getPitch());
	}
	
	@Override
	public Map<String,Object> serialize(){
		// The alias SfLoc is the tag in saved files, so renaming it leaves old entries unreadable.
		Map<String,Object> map = new HashMap<>();
		map.put("world",getWorld().getName());
		map.put("x",getBlockX());
		map.put("y",getBlockY());
		map.put("z",getBlockZ());
		return map;
	}
	
	public static BlockLocationSerializable deserialize(Map<String,Object> map){
		// Bukkit.getWorld gives null if that world is not loaded; the coordinates must be the
		// Integers serialize wrote.
		return new BlockLocationSerializable(new Location(Bukkit.getWorld((String)map.get("world")),(Integer)map.get("x"),(Integer)map.get("y"),(Integer)map.get("z")));
	}
}
