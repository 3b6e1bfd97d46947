/*
 * Implements "top": prints each entry of getTopTen in its map order with a rank, where equal
 * consecutive scores share one rank.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.stats.PlayerStats;

import java.util.Map;

import org.bukkit.command.CommandSender;

public class CommandTop extends SfCommand{
	public CommandTop(Snowfall sf){
		super(sf,"top");
		setDescription("cmd_top_description");
		setUsage("");
		setMinArgs(0);
		setPermission("Snowfall.user");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		s.sendMessage(title(Language.get("cmd_top_title")));
		
		int i=0;
		// Starting at -1 makes the first entry's score differ, so it gets rank 1.
		int lastscore=-1;
		for(Map.Entry<String,PlayerStats> entry:sf.stats.getTopTen().entrySet()){
			int score = entry.getValue().score;
			// The rank rises only when the score changes, e.g. scores 50, 50, 40 print as ranks 1,
			// 1, 2.
			if (lastscore != score) i++;
			lastscore = score;
			s.sendMessage(i+". "+entry.getKey()+" - "+score+" "+Language.getByOptionalSuffix("cmd_top_points",String.valueOf(score),String.valueOf(score)));
		}
		return "";
	}
}
