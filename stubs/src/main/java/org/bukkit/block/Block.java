// Stand-in for Bukkit's org.bukkit.block.Block: a block of the world with its type and sign lines.
package org.bukkit.block;

import org.bukkit.*;

public class Block{
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = {"","","",""};

	public Block(World world, int x, int y, int z){ this.world = world; this.x = x; this.y = y; this.z = z; }

	public World getWorld(){ return world; }
	public Location getLocation(){ return new Location(world,x,y,z); }
	public Material getType(){ return type; }

	/** A new type makes a new block: a sign's lines are cleared. */
	public void setType(Material type){
		if (type != this.type)lines = new String[]{"","","",""};
		this.type = type;
	}

	/** A snapshot: a Sign for SIGN_POST and WALL_SIGN. */
	public BlockState getState(){ return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this); }

	@Override
	public String toString(){ return type+" at "+x+" "+y+" "+z; }
}
