// Stand-in for Bukkit's org.bukkit.World: blocks by coordinates, spawned entities, played effects.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;

public class World{
	private final Server server;
	private final String name;
	private final Map<String,Block> blocks = new HashMap<>();
	/** Entities spawned and effects played ("EFFECT at x y z"), oldest first. */
	public final List<Entity> entities = new ArrayList<>();
	public final List<String> effects = new ArrayList<>();

	public World(Server server, String name){ this.server = server; this.name = name; }

	public String getName(){ return name; }
	public Location getSpawnLocation(){ return new Location(this,0.5,64,0.5); }

	public Block getBlockAt(int x, int y, int z){
		String k = x+","+y+","+z;
		Block b = blocks.get(k);
		// A block never set is AIR here; Bukkit gives the world's generated block.
		if (b == null)blocks.put(k,b = new Block(this,x,y,z));
		return b;
	}

	public void playEffect(Location l, Effect effect, int data){
		effects.add(effect+" at "+l);
		server.print("* effect "+effect+" at "+l);
	}

	public Entity spawnEntity(Location l, EntityType type){
		Entity e = new Entity(type,l);
		entities.add(e);
		server.print("* spawned "+type+" at "+l);
		return e;
	}
}
