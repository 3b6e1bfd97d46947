/*
 * Takes a player out of their arena and tells a running game first. A player whose state is
 * PLAYING is scored by addScore and then removed as a player. Every other state is removed as a
 * spectator, so a spectator earns no score. A sender in no arena gets
 * cmd_arena_general_notinarena.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;
import cz.fo2.chylex.snowfall.game.PlayerState;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLeave extends SfCommand{
	public CommandLeave(Snowfall sf){
		super(sf,"leave");
		setDescription("cmd_leave_description");
		setUsage("");
		setMinArgs(0);
		setPermission("Snowfall.user");
		setSenderType(EnumSenderType.PLAYER);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		Player p = (Player)s;
		Arena arena = sf.man.getArenaByPlayer(p.getName());
		if (arena == null)return Language.get("cmd_arena_general_notinarena");
		
		// The same steps as GamePlayerEvents.onPlayerDisconnect for a player who quits.
		if (arena.game != null)arena.game.onPlayerDisconnect(p);
		if (sf.man.getPlayerState(p.getName()) == PlayerState.PLAYING){
			sf.man.addScore(p,arena);
			sf.man.removePlaying(p);
		}
		else sf.man.removeSpectator(p);
		return Language.get("cmd_leave_success");
	}
}
