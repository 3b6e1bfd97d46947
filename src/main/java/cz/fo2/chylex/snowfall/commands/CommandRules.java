/*
 * Sends the rules title and then each line of the rules list from lang.yml with colour codes
 * translated; the empty return adds no further message.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;

import org.bukkit.command.CommandSender;

public class CommandRules extends SfCommand{
	public CommandRules(Snowfall sf){
		super(sf,"rules");
		setDescription("cmd_rules_description");
		setUsage("");
		setMinArgs(0);
		setPermission("Snowfall.user");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		s.sendMessage(title(Language.get("cmd_rules_title")));
		for(String line:Language.getList("rules"))s.sendMessage(line);
		return "";
	}
}
