/*
 * Links players to arenas through two maps keyed by player name, one holding a state and one
 * holding the arena, which only setPlayerState writes, and always together. A non-null
 * getArenaByPlayer is what stops a player joining a second arena. The join methods create or reuse
 * the arena's game and tell it about the player before recording the state, and the remove methods
 * clear the state and send the player to the lobby. reload removes every online player that has a
 * state, then rereads the arenas file, which replaces the lobby and the arena list.
 */
package cz.fo2.chylex.snowfall.game;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.util.UtilItem;
import cz.fo2.chylex.snowfall.util.UtilPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ArenaManager{
	public Snowfall sf;
	public Lobby lobby;
	
	public ArenaList arenas;
	private ArenaSavefile savefile;
	
	private Map<String,PlayerState> playerStates;
	private Map<String,Arena> playerArena;
	
	public ArenaManager(Snowfall sf){
		this.sf = sf;
		// Must exist before the savefile, whose constructor loads straight into arenas and sets
		// lobby.
		this.arenas = new ArenaList(this);
		this.savefile = new ArenaSavefile(this);
		this.playerStates = new HashMap<>();
		this.playerArena = new HashMap<>();
	}
	
	public void reload(){
		for(Player p:sf.getServer().getOnlinePlayers()){
			PlayerState state = getPlayerState(p.getName());
			if (state == PlayerState.NONE)continue;
			
			Arena arena = getArenaByPlayer(p.getName());
			// The arena's game, running or waiting, is told about the player leaving before the
			// player is removed, so that its last player leaving ends it and cancels its tasks.
			if (arena.game != null)arena.game.onPlayerDisconnect(p);
			
			if (state == PlayerState.PLAYING)removePlaying(p);
			else removeSpectator(p);
		}
		
		savefile.load();
	}
	
	public void save(){
		savefile.save();
	}
	
	public void removePlayerArenaManagerItems(Player p){
		PlayerInventory inv = p.getInventory();
		
		for(int a=0;a<inv.getSize();a++){
			ItemStack item = inv.getItem(a);
			if (item == null)continue;
			
			String name = item.getItemMeta().getDisplayName();
			
			// Only the three setup tools are removed, recognised by both material and the display
			// name given below.
			if (item.getType() == Material.WOOD_AXE && "Area".equals(name) || item.getType() == Material.BED && "Spawn point".equals(name) || item.getType() == Material.EYE_OF_ENDER && "Spectator point".equals(name))inv.setItem(a,null);
		}
	}
	
	public void givePlayerArenaManagerItems(Player p){
		// Clearing first keeps repeated calls from leaving duplicate tools elsewhere in the
		// inventory.
		removePlayerArenaManagerItems(p);
		
		List<String> list;
		PlayerInventory inv = p.getInventory();
		ItemStack item;
		
		item = new ItemStack(Material.WOOD_AXE);
		list = Language.getList("admin_arena_item_woodaxe");
		UtilItem.renameItemStack(item,"Area",list.toArray(new String[list.size()]));
		inv.setItem(0,item);
		
		item = new ItemStack(Material.BED);
		list = Language.getList("admin_arena_item_bed");
		UtilItem.renameItemStack(item,"Spawn point",list.toArray(new String[list.size()]));
		inv.setItem(1,item);
		
		item = new ItemStack(Material.EYE_OF_ENDER);
		list = Language.getList("admin_arena_item_eye");
		UtilItem.renameItemStack(item,"Spectator point",list.toArray(new String[list.size()]));
		inv.setItem(2,item);
	}
	
	public PlayerState getPlayerState(String player){
		PlayerState state = playerStates.get(player);
		// Names with no entry count as NONE.
		return state == null ? PlayerState.NONE : state;
	}
	
	public void setPlayerState(String player, PlayerState state, Arena arena){
		// NONE drops both entries, so the arena argument is ignored then.
		if (state == PlayerState.NONE){
			playerStates.remove(player);
			playerArena.remove(player);
		}else{
			playerStates.put(player,state);
			playerArena.put(player,arena);
		}
	}
	
	public Arena getArenaByName(String name){
		return arenas.get(name); 
	}
	
	public Arena getArenaByPlayer(String player){
		return playerArena.get(player);
	}

	public boolean joinPlaying(Player p, Arena arena){
		String name = p.getName();
		
		if (getArenaByPlayer(name) != null)return false;
		// Players can only join an enabled, set-up arena whose game is absent or still waiting.
		if (!arena.enabled || !arena.isSetup() || !arena.isWaiting())return false;
		
		UtilPlayer.resetPlayer(p);
		// A food level of 1 is too low for Minecraft to allow sprinting, which is how the
		// sprinting option is enforced.
		if (!arena.options.getBoolean("sprinting"))p.setFoodLevel(1);
		
		arena.createGame().onPlayerJoin(p);
		setPlayerState(name,PlayerState.PLAYING,arena);
		
		lobby.updateSignWall();
		
		return true;
	}
	
	public void addScore(Player p, Arena arena){
		if (arena.game == null || arena.isWaiting())return;
		
		// Points grow with how many have dropped out: with 5 original players and 3 still in
		// game.players, the player gets 1+5-3 = 3.
		sf.stats.getOrCreateStats(p.getName()).score += 1+arena.game.originalPlayerAmount-arena.game.players.size();
		
		sf.stats.updateRanks();
		sf.stats.save();
	}
	
	public boolean removePlaying(Player p){
		String name = p.getName();
		
		Arena arena = getArenaByPlayer(name);
		if (arena == null)return false;
		
		// Spectators are also found in playerArena, so this state check keeps them from being
		// removed here.
		if (getPlayerState(name) == PlayerState.PLAYING){
			setPlayerState(name,PlayerState.NONE,arena);
			
			lobby.teleportToLobby(p);
			lobby.updateSignWall();
			UtilPlayer.resetPlayer(p);
			
			return true;
		}
		
		return false;
	}
	
	public boolean joinSpectator(Player p, Arena arena){
		String name = p.getName();
		
		if (getArenaByPlayer(name) != null)return false;
		// Unlike joinPlaying, spectating needs only a spectator point, not an enabled, set-up or
		// waiting arena.
		if (arena.spectatorpoint == null)return false;
		
		arena.createGame().onSpectatorJoin(p);
		setPlayerState(name,PlayerState.SPECTATING,arena);
		
		return true;
	}
	
	public boolean removeSpectator(Player p){
		String name = p.getName();
		
		Arena arena = getArenaByPlayer(name);
		if (arena == null)return false;
		
		// Success depends on the name being in the arena's spectators set, not on the stored
		// state.
		if (arena.spectators.remove(name)){
			setPlayerState(name,PlayerState.NONE,arena);
			lobby.teleportToLobby(p);
			return true;
		}
		
		return false;
	}
	
}
