/*
 * Implements the "start" subcommand. It picks an arena from the joined arguments, or from the
 * sender's own arena when there are none, then checks it step by step and asks its game to start.
 * Each failed check returns a language message, which SfExecutor sends with its prefix.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStart extends SfCommand{
	public CommandStart(Snowfall sf){
		super(sf,"start");
		setDescription("cmd_start_description");
		setUsage("[arena name]");
		setMinArgs(0);
		setPermission("Snowfall.start");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		Arena a = null;
		if (len > 0) a = sf.man.getArenaByName(serializeArray(args," "));
		else if (s instanceof Player) a = sf.man.getArenaByPlayer(((Player)s).getName());
		
		// With no arguments, a console sender never gets an arena, so it always lands on the
		// "noarena" message.
		if (a == null) return len == 0 ? Language.get("cmd_start_noarena") : Language.get("cmd_arena_general_notfound", serializeArray(args," "));
		if (!a.isSetup()) return Language.get("cmd_start_notsetup");
		if (!a.isWaiting()) return Language.get("cmd_start_alreadyrunning");
		if (a.game == null) return Language.get("game_notenoughplayers");
		
		String result = a.game.start();
		// A non-empty string from start() replaces the success text as the reply.
		if (!result.isEmpty()) return result;
		// Without arguments the reply is empty, which SfExecutor sends as nothing.
		return len > 0 ? Language.get("cmd_start_success",hl(a.name)) : "";
	}
}
