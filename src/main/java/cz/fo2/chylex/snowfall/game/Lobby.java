/*
 * Keeps the lobby spawn point and a wall of signs showing one arena each, and persists both
 * through Bukkit configuration serialization. setupSignWall finds the wall's direction from a sign
 * next to the anchor and stores it as the unit step mpx/mpz. updateSignWall and getArena then walk
 * the wall the same way, row by row downward from the anchor, so the nth usable sign maps to the
 * nth arena in the manager's list. A sign is usable when it is blank or its first line starts with
 * dark blue.
 */
package cz.fo2.chylex.snowfall.game;

import static cz.fo2.chylex.snowfall.Language.get;

import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.util.BlockLocationSerializable;
import cz.fo2.chylex.snowfall.util.UtilMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.Player;

/*
 * Class representing the lobby, including sign wall.
 */
@SerializableAs("SfLobby")
public class Lobby implements ConfigurationSerializable{
	/**
	 * Needed by both wall walks; deserialize leaves it null until setManager is called.
	 */
	private ArenaManager man;
	private BlockLocationSerializable spawnPoint;
	private BlockLocationSerializable signTopLeft;
	/**
	 * Horizontal step along a row: each of mpx and mpz is -1, 0 or 1, at most one is nonzero, and
	 * both 0 means a wall one sign wide.
	 */
	private int mpx;
	private int mpz;
	
	/**
	 * Used by deserialize.
	 */
	public Lobby(){}
	
	public void setManager(ArenaManager man){
		this.man = man;
	}
	
	public Lobby(ArenaManager man){
		this.man = man;
		mpx = mpz = 0;
	}
	
	public boolean isInitialized(){
		return spawnPoint != null && signTopLeft != null;
	}
	
	public void setupLobbyTeleport(Location location){
		spawnPoint = new BlockLocationSerializable(location.clone());
	}
	
	public boolean teleportToLobby(Player p){
		if (isInitialized()){
			return p.teleport(spawnPoint);
		}
		else{
			Snowfall.getPluginLogger().severe("Teleporting player to lobby that's not setup!");
			return false;
		}
	}
	
	public void setupSignWall(Location location){
		// Blanks the signs of the old wall before the anchor moves.
		updateSignWall(true);
		
		Location loc = location.clone();
		World w = loc.getWorld();
		mpx = mpz = 0;
		
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		
		// Probes +x, +z, -x, then -z; the first neighbour holding a sign sets the direction.
		if (isSign(w.getBlockAt(x+1,y,z))){
			mpx = 1;
		}
		else if (isSign(w.getBlockAt(x,y,z+1))){
			mpz = 1;
		}
		else if (isSign(w.getBlockAt(x-1,y,z))){
			mpx = -1;
		}
		else if (isSign(w.getBlockAt(x,y,z-1))){
			mpz = -1;
		}
		
		signTopLeft = new BlockLocationSerializable(loc);
		updateSignWall();
	}
	
	public void updateSignWall(){
		updateSignWall(false);
	}
	
	public void updateSignWall(boolean clear){
		if (!isInitialized())return;
		
		int x = signTopLeft.getBlockX();
		int z = signTopLeft.getBlockZ();
		Location loc = new Location(signTopLeft.getWorld(),x,signTopLeft.getBlockY(),z);
		Iterator<Arena> iter = man.arenas.iterator();
		
		// Steps back once so the first add lands on the anchor sign. A wall one sign wide steps up
		// instead, as each of its rows ends after one sign.
		loc.subtract(mpx,0,mpz);
		if (mpx == 0 && mpz == 0)loc.add(0,1,0);
		while(true){
			loc.add(mpx,0,mpz);
			// At the end of a row, returns to the anchor's x and z one block lower; e.g. a wall
			// three wide at y=64 goes to the next row at y=63, and the walk stops when the block
			// there is no sign.
			if (!isSign(loc) || mpx == 0 && mpz == 0){
				loc.subtract(0,1,0);
				loc.setX(x);
				loc.setZ(z);
				if (!isSign(loc))return;
			}
			
			Block b = loc.getBlock();
			if (!isSign(b))continue;
			
			Sign sign = (Sign)b.getState();
			
			// Signs with other text are skipped and use up no arena.
			if (!(isEmpty(sign) || sign.getLine(0).startsWith(ChatColor.DARK_BLUE.toString())))continue;
			
			// When clearing, or after the last arena, remaining usable signs are blanked.
			if (!clear && iter.hasNext()){
				Arena arena = iter.next();
				
				sign.setLine(0,ChatColor.DARK_BLUE+arena.name);
				sign.setLine(1,!arena.enabled ? ChatColor.DARK_GRAY+get("lobby_sign_disabled") : ((arena.isWaiting() || arena.game.isWaiting()) ? ChatColor.DARK_GREEN+get("lobby_sign_waiting") : ChatColor.DARK_RED+get("lobby_sign_playing")));
				// Shows e.g. "3 / 8" plus the localized word; the second number is the arena's
				// spawnpoint count.
				sign.setLine(2,(arena.game == null ? "0" : arena.game.players.size())+" / "+arena.spawnpoints.size()+" "+get("lobby_sign_players"));
				sign.setLine(3,"");
				sign.update();
			}
			else{
				for(int line = 0; line < 4; line++){
					sign.setLine(line,"");
				}
				sign.update();
			}
		}
	}
	
	/**
	 * Returns the arena whose sign is at loc, or null if the lobby is not set up or loc is not a
	 * mapped sign. Location.equals also compares yaw and pitch, so loc must match the sign's block
	 * coordinates exactly.
	 */
	public Arena getArena(Location loc){
		if (!isInitialized())return null;
		
		int x = signTopLeft.getBlockX();
		int z = signTopLeft.getBlockZ();
		Location aloc = new Location(signTopLeft.getWorld(),x,signTopLeft.getBlockY(),z);
		Iterator<Arena> iter = man.arenas.iterator();
		
		aloc.subtract(mpx,0,mpz);
		if (mpx == 0 && mpz == 0)aloc.add(0,1,0);
		while(true){
			aloc.add(mpx,0,mpz);
			if (!isSign(aloc) || mpx == 0 && mpz == 0){
				aloc.subtract(0,1,0);
				aloc.setX(x);
				aloc.setZ(z);
				if (!isSign(aloc))return null;
			}
			
			Block b = aloc.getBlock();
			if (!isSign(b))continue;
			
			Sign sign = (Sign)b.getState();
			
			if (iter.hasNext() && (isEmpty(sign) || sign.getLine(0).startsWith(ChatColor.DARK_BLUE.toString()))){
				Arena arena = iter.next();
				if (loc.equals(aloc))return arena;
			}
		}
	}
	
	private boolean isSign(Location loc){
		// Checking the block state covers every sign block type.
		return loc.getBlock().getState() instanceof Sign;
	}
	
	private boolean isSign(Block b){
		return b.getState() instanceof Sign;
	}
	
	private boolean isEmpty(Sign s){
		return s.getLine(0).isEmpty() && s.getLine(1).isEmpty() && s.getLine(2).isEmpty() && s.getLine(3).isEmpty();
	}

	@Override
	public Map<String, Object> serialize(){
		Map<String,Object> map = new HashMap<>();
		map.put("spawn",spawnPoint);
		map.put("signs",signTopLeft);
		map.put("mpx",mpx);
		map.put("mpz",mpz);
		return map;
	}
	
	/**
	 * Missing step keys default to 0, and missing positions leave the lobby uninitialized.
	 */
	public static Lobby deserialize(Map<String,Object> map){
		Lobby lobby = new Lobby();
		lobby.spawnPoint = (BlockLocationSerializable)UtilMap.getOrDefault(map,"spawn",null);
		lobby.signTopLeft = (BlockLocationSerializable)UtilMap.getOrDefault(map,"signs",null);
		lobby.mpx = (Integer)UtilMap.getOrDefault(map,"mpx",0);
		lobby.mpz = (Integer)UtilMap.getOrDefault(map,"mpz",0);
		return lobby;
	}
}
