/*
 * Implements "stop". It finds the arena the same way as CommandStart and refuses when the arena
 * isn't set up or is still waiting. Otherwise it tells everyone in the game, takes each online
 * player out of play, kicks everyone through the arena and refreshes the lobby sign wall.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStop extends SfCommand{
	public CommandStop(Snowfall sf){
		super(sf,"stop");
		setDescription("cmd_stop_description");
		setUsage("[arena name]");
		setMinArgs(0);
		setPermission("Snowfall.stop");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		Arena a = null;
		if (len > 0) a = sf.man.getArenaByName(serializeArray(args," "));
		else if (s instanceof Player) a = sf.man.getArenaByPlayer(((Player)s).getName());
		
		// Reuses the start command's "noarena" and "notsetup" messages, but highlights the arena
		// name that wasn't found.
		if (a == null) return len == 0 ? Language.get("cmd_start_noarena") : Language.get("cmd_arena_general_notfound", hl(serializeArray(args," ")));
		if (!a.isSetup()) return Language.get("cmd_start_notsetup");
		if (a.isWaiting()) return Language.get("cmd_stop_notrunning");
		
		a.game.broadcastAll(PREFIX + Language.get("cmd_stop_broadcast"));
		// Names of players who are offline give null from getPlayerExact and are skipped; the
		// arena kick below still runs for them.
		for(String pl:a.game.players){
			Player p = sf.getServer().getPlayerExact(pl);
			if (p != null) sf.man.removePlaying(p);
		}
		// Ends the game itself, so its timers stop and the snow is put back, then redraws the wall.
		a.kickAll();
		sf.man.lobby.updateSignWall();
		// As with start, only a named arena gets a success reply.
		return len > 0 ? Language.get("cmd_stop_success",hl(a.name)) : "";
	}
}
