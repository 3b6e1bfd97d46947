/*
 * Implements "stats": sends a title line and the stats lines for the named player, or for the
 * sender when no name is given; the console must name a player.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStats extends SfCommand{
	public CommandStats(Snowfall sf){
		super(sf,"stats");
		setDescription("cmd_stats_description");
		setUsage("[player]");
		setMinArgs(0);
		setPermission("Snowfall.user");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		String player = "";
		
		if (len == 0 && !(s instanceof Player)) return Language.get("cmd_stats_noplayerspecified");
		else player = len == 0 ? ((Player)s).getName() : args[0];
		
		if (player.isEmpty()) return "";
		s.sendMessage(title(Language.get("cmd_stats_title")));
		s.sendMessage(sf.stats.getStats(player).toStringArray());
		
		// The lines were already sent here, so the empty reply makes SfExecutor add nothing.
		return "";
	}
}
