/*
 * Runs one match in an arena. Players fill free spawnpoints, and the match starts either from a
 * once-a-second autostart countdown or from enough votes; turns then rotate through the player set
 * in its iteration order. Each turn hands the current player the arena's pumpkin count and starts
 * a move timer, and placing every pumpkin or running out of time advances the turn. Disconnects
 * and turn changes end in updateGameState, which finishes the match when no players remain or when
 * one remains during play. reset cancels both scheduled tasks before the arena resets.
 */
package cz.fo2.chylex.snowfall.game;

import static cz.fo2.chylex.snowfall.Language.get;
import static cz.fo2.chylex.snowfall.Language.getByOptionalSuffix;
import static cz.fo2.chylex.snowfall.commands.SfCommand.PREFIX;
import static cz.fo2.chylex.snowfall.commands.SfCommand.hl;
import static cz.fo2.chylex.snowfall.util.UtilPlayer.resetPlayer;

import cz.fo2.chylex.snowfall.Config;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.util.BlockLocationSerializable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/*
 * Class holding data about a game.
 */
public class Game{
	private Arena arena;
	/**
	 * Set by start to the player count at that moment.
	 */
	public int originalPlayerAmount;
	
	/**
	 * Names still in the match; the HashSet iteration order is the turn order that getPlayerById
	 * indexes into.
	 */
	public Set<String> players;
	/**
	 * Names eliminated this match, used at the end to release those still spectating.
	 */
	private Set<String> lost;
	private Set<String> voted;
	
	/**
	 * Value true means the spawnpoint is free; onPlayerJoin sets it false and onPlayerDisconnect
	 * may set it true again.
	 */
	private Map<BlockLocationSerializable,Boolean> spawnpoints;
	private boolean playing;
	
	public String currentPlayer;
	/**
	 * Index of the next player to get a turn, because it is post-incremented when a turn is handed
	 * out.
	 */
	private int currentPlayerId;
	public BlockLocationSerializable currentPlayerOriginalLocation;
	/**
	 * Pumpkins the current player must still place before the turn passes.
	 */
	private int pumpkinsLeft;
	
	private int autostartTask;
	private int timerTask;
	
	private int autostartLeft;
	private int timerLeft;
	
	{
		// -1 marks "no task scheduled", so cancelling is skipped in start, reset and
		// onPlayerPlayed.
		autostartTask = -1;
		timerTask = -1;
	}
	
	public Game(Arena arena){
		this.arena = arena;
		
		players = new HashSet<>();
		lost = new HashSet<>();
		voted = new HashSet<>();
		
		spawnpoints = new HashMap<>();
		// Every arena spawnpoint starts free; equal locations collapse into one key.
		for(BlockLocationSerializable loc:arena.spawnpoints)spawnpoints.put(loc,true);
		
		playing = false;
		currentPlayer = "";
		pumpkinsLeft = 0;
		originalPlayerAmount = 0;
		currentPlayerId = 0;
		
		autostartLeft = Config.getConfig().game_autostart_timer;
		// Runs every 20 ticks (one second) after a one-second delay, and holds the countdown full
		// while fewer than two players are present.
		autostartTask = Bukkit.getScheduler().runTaskTimer(Snowfall.getInstance(),new Runnable(){
			public void run(){
				if (players.size() < 2){
					autostartLeft = Config.getConfig().game_autostart_timer;
						return;
				}
				
				// Decrements before checking, so with a timer of 90 the announcements fall at 60,
				// 30 and 10 down to 1. If start returns a reason it could not start, the countdown
				// restarts.
				if (--autostartLeft <= 0){
					if (!start().isEmpty())autostartLeft = Config.getConfig().game_autostart_timer;
				}
				else if (autostartLeft <= 10 || autostartLeft % 30 == 0){
					broadcastAll(PREFIX+getByOptionalSuffix("game_autostart_time",String.valueOf(autostartLeft),String.valueOf(autostartLeft)));
				}
			}
		},20,20).getTaskId();
	}
	
	public void onVote(String player){
		// A repeated vote is ignored because Set.add returns false.
		if (!voted.add(player))return;
		
		Player voter = Bukkit.getPlayerExact(player);
		if (voter != null)voter.sendMessage(PREFIX+get("game_player_votemsg"));
		
		for(String pl:players){
			Player p = Bukkit.getPlayerExact(pl);
			if (p != null && !pl.equals(player))p.sendMessage(PREFIX+get("game_player_voted",hl(player)));
		}
		
		// Integer percentage, e.g. 2 of 3 players gives 66, which starts the game when the
		// required value is 60.
		if (100*voted.size()/players.size() >= Config.getConfig().game_min_vote_percentage){
			start();
			return;
		}
		
		// Counts the further votes needed, e.g. 1 of 4 voted and 60 required: 2 gives 50 and 3
		// gives 75, so 3 - 1 = 2 more are announced.
		int votes = voted.size();
		int plrs = players.size();
		int req = Config.getConfig().game_min_vote_percentage;
		do{
			votes++;
		}while((100*votes/plrs) < req);
		votes -= voted.size();
		
		broadcastPlayers(PREFIX+getByOptionalSuffix("game_votes_needed",String.valueOf(votes),hl(String.valueOf(votes))));
	}
	
	public void onPlayerJoin(Player player){
		BlockLocationSerializable loc = null;
		// Takes the first free spawnpoint in HashMap order; when none is free, the player is not
		// added.
		for(Entry<BlockLocationSerializable,Boolean> entry:spawnpoints.entrySet()){
			if (entry.getValue()){
				loc = entry.getKey();
				break;
			}
		}
		
		if (loc == null)return;
		
		String name = player.getName();
		
		players.add(name);
		broadcastAll(PREFIX+get("game_player_joined",hl(name)));
		player.teleport(BlockLocationSerializable.center(loc));
		spawnpoints.put(loc,false);
	}
	
	public void onSpectatorJoin(Player player){
		arena.spectators.add(player.getName());
		player.teleport(arena.spectatorpoint);
	}
	
	public void onPlayerDisconnect(Player player){
		String name = player.getName();
		
		if (players.remove(name)){
			broadcastAll(PREFIX+get("game_player_left",hl(name)));
			
			// The spawnpoint is freed only if the block the player stands in matches a spawnpoint
			// key.
			BlockLocationSerializable loc = new BlockLocationSerializable(player.getLocation());
			if (spawnpoints.containsKey(loc))spawnpoints.put(loc,true);
			
			// Passing null advances the turn at once, whatever pumpkins remain.
			if (playing)onPlayerPlayed(null);
			
			voted.remove(name);
		}
		
		// A spectator stays in arena.spectators, so that ArenaManager.removeSpectator releases them.
		updateGameState();
		arena.getManager().lobby.updateSignWall();
	}
	
	public void onPlayerLost(Player player){
		String name = player.getName();
		// The name is recorded as lost and the turn advances even if it was not in players.
		if (players.remove(name)){
			broadcastAll(PREFIX+get("game_player_died",hl(name)));
			if (players.size() > 1)player.sendMessage(PREFIX+get("game_player_deathmsg"));
		}
		
		lost.add(name);
		onPlayerPlayed(null);
	}
	
	public void onPlayerPlayed(Player player){
		// A null player forces the turn on; otherwise each call counts one placed pumpkin, e.g.
		// with 3 pumpkins the first two calls return and the third advances.
		if (player != null && --pumpkinsLeft > 0)return;
		
		currentPlayer = getPlayerById(currentPlayerId++);
		
		// Past the end of the set, turns wrap around to index 0.
		if (currentPlayer == null){
			currentPlayerId = 0;
			currentPlayer = getPlayerById(currentPlayerId++);
		}
		
		Player turn = Bukkit.getPlayerExact(currentPlayer);
		// An offline current player is dropped, and the next turn is tried, or the arena resets if
		// at most one player is left.
		if (turn == null){
			Snowfall.getPluginLogger().severe("Current player of arena "+arena.name+" is null, moving to next player!");
			players.remove(currentPlayer);
			if (players.size() > 1)onPlayerPlayed(null);
			else arena.resetGame();
			return;
		}
		
		// The arena option "pumpkins" defaults to 1.
		pumpkinsLeft = arena.options.getInt("pumpkins",1);
		turn.getInventory().addItem(new ItemStack(Material.PUMPKIN,pumpkinsLeft));
		
		for(int a = 0; a < 5; a++){
			turn.getWorld().playEffect(turn.getLocation(),Effect.MOBSPAWNER_FLAMES,0);
		}
		
		currentPlayerOriginalLocation = new BlockLocationSerializable(turn.getLocation().clone());
		
		// Only one move timer runs at a time; the timeout path relies on this to cancel its own
		// task when it calls onPlayerPlayed.
		if (timerTask != -1)Bukkit.getScheduler().cancelTask(timerTask);
		timerLeft = Config.getConfig().game_move_timer;
		// Checks before decrementing, so with a move timer of 30 the player is warned at 5 down to
		// 0 and eliminated about 31 seconds after the turn began.
		timerTask = Bukkit.getScheduler().runTaskTimer(Snowfall.getInstance(),new Runnable(){
			public void run(){
				if (timerLeft <= 5){
					Player p = Bukkit.getPlayerExact(currentPlayer);
					if (p != null){
						p.sendMessage(PREFIX+getByOptionalSuffix("game_player_timeleft",String.valueOf(timerLeft),String.valueOf(timerLeft)));
						
						if (timerLeft <= 0){
							// The timed-out player is scored, removed and made a spectator only if
							// more than one player remains.
							arena.getManager().addScore(p,arena);
							players.remove(currentPlayer);
							lost.add(currentPlayer);
							arena.getManager().removePlaying(p);
							if (players.size() > 1)arena.getManager().joinSpectator(p,arena);
							onPlayerPlayed(null);
							arena.getManager().lobby.updateSignWall();
							// The next turn's timer is new and is not counted down here.
							return;
						}
					}
				}
				
				--timerLeft;
			}
		},20,20).getTaskId();
		
		updateGameState();
	}
	
	public void broadcastAll(String msg){
		broadcastPlayers(msg);
		broadcastSpectators(msg);
	}
	
	public void broadcastPlayers(String msg){
		for(String pl:players){
			Player p = Bukkit.getPlayerExact(pl);
			if (p != null)p.sendMessage(msg);
		}
	}
	
	public void broadcastSpectators(String msg){
		for(String pl:arena.spectators){
			Player p = Bukkit.getPlayerExact(pl);
			if (p != null)p.sendMessage(msg);
		}
	}
	
	/**
	 * Walks the iteration order to position id and returns null when id is at least the set size.
	 */
	private String getPlayerById(int id){
		int index = 0;
		Iterator<String> iter = players.iterator();
		while(iter.hasNext()){
			if (index++ == id)return iter.next();
			else iter.next();
		}
		return null;
	}
	
	public boolean isWaiting(){
		return !playing;
	}
	
	public boolean canHoldMorePlayers(){
		for(Boolean b:spawnpoints.values())if (b)return true;
		return false;
	}
	
	/**
	 * Returns "" on success or when already playing, or else a localized reason; the autostart
	 * task restarts its countdown on a non-empty result. The first turn is handed out before
	 * playing becomes true.
	 */
	public String start(){
		if (playing)return "";
		if (!arena.isSetup())return get("game_notsetup");
		if (players.size() < 2)return get("game_notenoughplayers");
		
		broadcastAll(PREFIX+get("game_start"));
		
		if (autostartTask != -1)Bukkit.getScheduler().cancelTask(autostartTask);
		originalPlayerAmount = players.size();
		onPlayerPlayed(null);
		
		voted.clear();
		playing = true;
		arena.getManager().lobby.updateSignWall();
		
		return "";
	}
	
	private void reset(){
		if (autostartTask != -1)Bukkit.getScheduler().cancelTask(autostartTask);
		if (timerTask != -1)Bukkit.getScheduler().cancelTask(timerTask);
		arena.resetGame();
	}
	
	/**
	 * Zero players always resets; one player resets only while playing, and one player still
	 * waiting changes nothing.
	 */
	public void updateGameState(){
		int sz = players.size();
		if (sz == 0){
			reset();
		}
		else if (sz == 1 && playing){
			// If the last player is offline, there is no reward, but lost spectators are still
			// released.
			Player winner = Bukkit.getPlayerExact(players.iterator().next());
			if (winner != null){
				broadcastPlayers(PREFIX+get("game_player_winmsg"));
				broadcastSpectators(PREFIX+get("game_player_won",hl(winner.getName())));
				
				arena.getManager().addScore(winner,arena);
				// The reward is paid only when an economy is available.
				if (Snowfall.getEconomy().isAvailable()){
					Snowfall.getEconomyPlugin().depositPlayer(winner.getName(),Config.getConfig().game_reward);
				}
				arena.getManager().removePlaying(winner);
				players.remove(winner.getName());
				resetPlayer(winner);
			}
			
			// Releases eliminated players who are still spectating this arena.
			for(String s:lost){
				Player p = Bukkit.getPlayerExact(s);
				if (p != null && arena.getManager().getPlayerState(p.getName()) == PlayerState.SPECTATING){
					if (arena.spectators.contains(s))arena.getManager().removeSpectator(p);
				}
			}
			
			reset();
		}
	}
}
