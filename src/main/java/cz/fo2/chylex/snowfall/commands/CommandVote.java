/*
 * Implements "vote": finds the sender's arena and, when they are a playing participant of a game
 * that is still waiting, passes their vote to the game.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;
import cz.fo2.chylex.snowfall.game.PlayerState;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandVote extends SfCommand{
	public CommandVote(Snowfall sf){
		super(sf,"vote");
		setDescription("cmd_vote_description");
		setUsage("");
		setMinArgs(0);
		setPermission("Snowfall.user");
		setSenderType(EnumSenderType.PLAYER);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		// The cast holds because the sender type is PLAYER, so SfExecutor turns away other senders
		// before execute runs.
		Player p = (Player)s;
		Arena a = sf.man.getArenaByPlayer(p.getName());
		if (a == null) return Language.get("cmd_arena_general_notinarena");
		
		PlayerState state = sf.man.getPlayerState(p.getName());
		// Spectators, or arenas with no game yet, fall through to an empty reply, so the command
		// does nothing for them.
		if (state == PlayerState.PLAYING && a.game != null){
			if (!a.game.isWaiting()) return Language.get("cmd_start_alreadyrunning");
			a.game.onVote(p.getName());
		}
		return "";
	}
}
