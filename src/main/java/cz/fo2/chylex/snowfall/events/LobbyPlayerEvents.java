/*
 * Lets players use lobby signs: left-clicking a sign tied to an arena runs "sf join" for that
 * arena as the player, right-clicking runs "sf spectate". Clicks are ignored until the lobby is
 * initialized, and sneaking players keep the normal sign interaction.
 */
package cz.fo2.chylex.snowfall.events;

import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LobbyPlayerEvents implements Listener{
	private Snowfall sf;
	public LobbyPlayerEvents(Snowfall sf){
		this.sf = sf;
		this.sf.getServer().getPluginManager().registerEvents(this, sf);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		Block b = e.getClickedBlock();
		if (b == null || !(b.getState() instanceof Sign))return;
		if (!sf.man.lobby.isInitialized())return;
		if (e.getPlayer().isSneaking())return;
		Arena a = sf.man.lobby.getArena(b.getLocation());
		if (a == null)return;
		if (e.getAction() == Action.LEFT_CLICK_BLOCK){
			Arena arena = sf.man.lobby.getArena(b.getLocation());
			if (arena != null){
				// Running the command as the player means the command's own checks and messages
				// apply.
				sf.getServer().dispatchCommand(e.getPlayer(), "sf join "+arena.name);
				e.setCancelled(true);
			}
		}
		else if (e.getAction() == Action.RIGHT_CLICK_BLOCK){
			Arena arena = sf.man.lobby.getArena(b.getLocation());
			if (arena != null){
				sf.getServer().dispatchCommand(e.getPlayer(), "sf spectate "+arena.name);
				e.setCancelled(true);
			}
		}
	}
}
