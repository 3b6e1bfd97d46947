/*
 * Holds one arena's saved setup together with its runtime state. The saved setup is its enabled
 * flag, options, spawn points, spectator point and the snow block positions to restore, and the
 * runtime state is the current Game and the names of its spectators. Bukkit's configuration
 * serialization stores it under the alias SfArena through serialize and deserialize. The manager
 * is not stored, so a loaded arena has a null manager until setManager is called. Equality and
 * hashing use the name ignoring case, so arenas named "Ice" and "ice" count as one.
 */
package cz.fo2.chylex.snowfall.game;

import cz.fo2.chylex.snowfall.util.BlockLocationSerializable;
import cz.fo2.chylex.snowfall.util.UtilMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@SerializableAs("SfArena")
public class Arena implements ConfigurationSerializable{
	private ArenaManager man;
	public Game game;
	
	public String name;
	public final ArenaOptions options;
	
	public boolean enabled;
	public Set<BlockLocationSerializable> spawnpoints;
	public BlockLocationSerializable spectatorpoint;
	/**
	 * Block positions that resetGame turns back into snow blocks, in the spectator point's world.
	 */
	public List<Vector> snowBlocks;
	public Set<String> spectators;
	
	/**
	 * Not written by serialize, so these exist only in memory.
	 */
	public BlockLocationSerializable setupPoint1, setupPoint2;
	
	public Arena(ArenaManager man, String name){
		this(man,name,new ArenaOptions());
	}
	
	public Arena(ArenaManager man, String name, ArenaOptions options){
		this.man = man;
		this.game = null;
		
		this.name = name;
		this.options = options;
		
		this.enabled = false;
		this.spawnpoints = new HashSet<>();
		this.spectatorpoint = null;
		this.snowBlocks = new ArrayList<>();
		this.spectators = new HashSet<>();
	}
	
	public boolean isWaiting(){
		// False only when a game exists and reports it is past waiting.
		if (game != null && !game.isWaiting())return false;
		return true;
	}
	
	public boolean isSetup(){
		if (spawnpoints.size() >= 2 && spectatorpoint != null)return true;
		return false;
	}
	
	public Game createGame(){
		// An arena has at most one game, and an existing one is returned, so joining players share
		// it.
		if (game != null)return game;
		
		Game game = new Game(this);
		this.game = game;
		
		return game;
	}
	
	public void resetGame(){
		// Without a spectator point there is no world to place blocks in, so nothing is restored
		// and the game is kept.
		if (!isSetup())return;
		
		World world = spectatorpoint.getWorld();
		
		for(Vector vec:snowBlocks){
			vec.toLocation(world).getBlock().setType(Material.SNOW_BLOCK);
		}
		
		// Clearing the game lets the next createGame start a fresh one.
		game = null;
	}
	
	public void kickAll(){
		// removeSpectator removes the name from spectators, so iterate over a copy
		for(String spectator:new ArrayList<>(spectators)){
			Player p = Bukkit.getPlayerExact(spectator);
			if (p != null)man.removeSpectator(p);
		}
		
		// Offline spectators are skipped above and stay in the set, so clearing drops them too.
		spectators.clear();
		if (game == null)return;
		
		for(String playerName:game.players){
			Player p = Bukkit.getPlayerExact(playerName);
			if (p != null)man.removePlaying(p);
		}
		
		game.players.clear();
		
		// With no players left this cancels the game's timers, then resets the arena.
		game.updateGameState();
	}
	
	public boolean setManager(ArenaManager man){
		// Only the first assignment sticks; a second call returns false and keeps the old manager.
		if (this.man != null)return false;
		this.man = man;
		return true;
	}
	
	public ArenaManager getManager(){
		return this.man;
	}

	@Override
	public boolean equals(Object other){
		if (other instanceof Arena)return ((Arena)other).name.equalsIgnoreCase(name);
		return false;
	}
	
	@Override
	public int hashCode(){
		return name.toLowerCase().hashCode();
	}
	
	@Override
	public Map<String,Object> serialize(){
		// Short keys that deserialize reads back; game, spectators and setup points are not
		// stored.
		Map<String,Object> map = new HashMap<String,Object>();
		
		map.put("opt",options);
		map.put("name",name);
		map.put("enb",enabled);
		map.put("spw",spawnpoints);
		map.put("spc",spectatorpoint);
		map.put("bak",snowBlocks);
		
		return map;
	}
	
	@SuppressWarnings({"unchecked","rawtypes"})
	public static Arena deserialize(Map<String,Object> map){
		// Missing keys fall back to an empty name, default options, disabled, no spawn or
		// spectator point and no snow blocks.
		Arena arena = new Arena(null,(String)UtilMap.getOrDefault(map,"name",""),(ArenaOptions)UtilMap.getOrDefault(map,"opt",new ArenaOptions()));
		
		arena.enabled = (boolean)UtilMap.getOrDefault(map,"enb",false);
		
		// Elements of any other type are skipped without error.
		for(Object o:(Set)UtilMap.getOrDefault(map,"spw",new HashSet())){
			if (o instanceof BlockLocationSerializable)arena.spawnpoints.add((BlockLocationSerializable)o);
		}
		
		arena.spectatorpoint = (BlockLocationSerializable)UtilMap.getOrDefault(map,"spc",null);
	
		for(Object o:(List)UtilMap.getOrDefault(map,"bak",new ArrayList())){
			if (o instanceof Vector)arena.snowBlocks.add((Vector)o);
		}
		
		return arena;
	}
}
