/*
 * Enforces the Snowfall game rules for players inside an arena, looking up each player's arena by
 * name and passing results to the arena's game and the shared manager. Players not on turn are
 * pinned to their block column. The player on turn scores by placing a pumpkin on two snow blocks,
 * which becomes a snow golem. Lava ends a player's round and moves them to spectating or the
 * lobby. Block breaking, player damage and hunger are cancelled for anyone in an arena.
 */
package cz.fo2.chylex.snowfall.events;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.commands.SfCommand;
import cz.fo2.chylex.snowfall.game.Arena;
import cz.fo2.chylex.snowfall.game.PlayerState;
import cz.fo2.chylex.snowfall.util.BlockLocationSerializable;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class GamePlayerEvents implements Listener{
	private Snowfall sf;
	/**
	 * Registers itself with the plugin manager, so creating an instance is enough to start
	 * receiving events.
	 */
	public GamePlayerEvents(Snowfall sf){
		this.sf = sf;
		this.sf.getServer().getPluginManager().registerEvents(this, sf);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerMove(PlayerMoveEvent e){
		Arena a = sf.man.getArenaByPlayer(e.getPlayer().getName());
		if (a == null)return;
		// The pin applies to playing players while the arena waits, or during a game when someone
		// else is on turn; everyone else moves freely.
		if (sf.man.getPlayerState(e.getPlayer().getName()) == PlayerState.PLAYING && (a.isWaiting() || (a.game != null && !a.game.currentPlayer.equals(e.getPlayer().getName())))){
			e.setCancelled(false);
			// players who are not on turn keep their block position, only height and view may change
			Location tg = e.getFrom().clone();
			tg.setY(e.getTo().getY());
			tg.setPitch(e.getTo().getPitch());
			tg.setYaw(e.getTo().getYaw());
			// The target keeps the block column of the old position and takes only height, pitch
			// and yaw from the new one, then is centred. Falling and looking around still work,
			// but walking does not.
			e.setTo(BlockLocationSerializable.center(tg));
		}
		else{
			// At HIGHEST priority this un-cancels moves another listener may have cancelled.
			e.setCancelled(false);
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		Arena a = sf.man.getArenaByPlayer(p.getName());
		if (a == null)return;
		// Only pumpkins placed during a game can go through; other blocks, and any block while the
		// arena waits, are cancelled at the end.
		if (!a.isWaiting() && e.getBlock().getType() == Material.PUMPKIN){
			if (a.game != null){
				if (a.game.currentPlayer.equals(p.getName())){
					Location cpl = p.getLocation();
					// The player on turn must first leave the block column they stood in when the
					// turn began, compared by block X and Z only.
					if (a.game.currentPlayerOriginalLocation.getBlockX() == cpl.getBlockX() && a.game.currentPlayerOriginalLocation.getBlockZ() == cpl.getBlockZ()){
						p.sendMessage(SfCommand.PREFIX+Language.get("game_player_needmove"));
						e.setCancelled(true);
						return;
					}
					Block pumpkin = e.getBlock();
					Location loc = pumpkin.getLocation().clone();
					// Each pass moves loc one block down, so the two blocks under the pumpkin must
					// both be snow; loc ends two below the pumpkin.
					for(int i = 0; i < 2; i++)if (loc.subtract(0,1,0).getBlock().getType() != Material.SNOW_BLOCK){
						e.setCancelled(true);
						return;
					}
					loc.subtract(0,1,0);
					// With a pumpkin at y=10, loc starts this loop at y=9 and clears 10-2=8, 9 and
					// 10: both snow blocks and the pumpkin.
					for(int i = 0; i < 3; i++)loc.add(0,1,0).getBlock().setType(Material.AIR);
					// loc now sits at the pumpkin's height, so the snow golem spawns one block
					// below it, where the upper snow block was.
					loc.getWorld().spawnEntity(BlockLocationSerializable.center(loc).subtract(0,1,0), EntityType.SNOWMAN);
					sf.stats.getOrCreateStats(p.getName()).snowmenKilled++;
					sf.stats.save();
					a.game.onPlayerPlayed(p);
					// The player is centred in their current column and set to the pumpkin's
					// former height.
					Location ploc = BlockLocationSerializable.center(p.getLocation().clone());
					ploc.setY(loc.getY());
					p.teleport(ploc);
					return;
				}
				else e.setCancelled(true);
			}
		}
		else e.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent e){
		if (sf.man.getArenaByPlayer(e.getPlayer().getName()) != null)e.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDamage(EntityDamageEvent e){
		if (!(e.getEntity() instanceof Player))return;
		Player p = (Player)e.getEntity();
		Arena arena = sf.man.getArenaByPlayer(p.getName());
		if (arena != null){
			if (!arena.isWaiting() && e.getCause() == DamageCause.LAVA){
				// The count is taken before onPlayerLost, so it is the number of other players
				// left in the game.
				int size = arena.game.players.size()-1;
				sf.man.addScore(p,arena);
				arena.game.onPlayerLost(p);
				sf.man.removePlaying(p);
				// With two or more players left the game goes on and the loser spectates;
				// otherwise the loser goes to the lobby.
				if (size > 1){
					sf.man.joinSpectator(p, arena);
				}
				else{
					sf.man.lobby.teleportToLobby(p);
					final String name = p.getName(); 
					// Two ticks after the lobby teleport, fire and fall distance are cleared; the
					// player is looked up by name again because they may have left by then.
					sf.getServer().getScheduler().runTaskLater(sf, new Runnable(){
						@Override
						public void run(){
							Player pl = Bukkit.getPlayerExact(name);
							if (pl != null){
								pl.setFireTicks(0);
								pl.setFallDistance(0f);
							}
						}
					}, 2L);
				}
			}
			// All damage to a player in an arena is cancelled, including the lava hit that ended
			// their round.
			e.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPlayerDamageByEntity(EntityDamageByEntityEvent e){
		if (e.getEntity() instanceof Player && sf.man.getArenaByPlayer(((Player)e.getEntity()).getName()) != null)e.setCancelled(true);
		else if (e.getEntityType() == EntityType.SNOWMAN && e.getCause() == DamageCause.LAVA)e.setCancelled(false);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onFoodLevelChange(FoodLevelChangeEvent e){
		if (e.getEntity() instanceof Player && sf.man.getArenaByPlayer(((Player)e.getEntity()).getName()) != null)e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent e){
		Player p = e.getPlayer();
		String name = p.getName();
		Arena arena = sf.man.getArenaByPlayer(name);
		if (arena != null){
			// Score is added only for players still playing; spectators are just removed.
			// A spectator may stay after the game has ended, when the arena has no game.
			if (arena.game != null)arena.game.onPlayerDisconnect(p);
			if (sf.man.getPlayerState(p.getName()) == PlayerState.PLAYING){
				sf.man.addScore(p, arena);
				sf.man.removePlaying(p);
			}
			else sf.man.removeSpectator(p);
		}
	}
}
