/*
 * Re-reads config.yml and lang.yml, then makes the arena and stat managers read their files again;
 * CommandsTest shows that players waiting in an arena are sent to the lobby.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Config;
import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;

import org.bukkit.command.CommandSender;

public class CommandReload extends SfCommand{
	public CommandReload(Snowfall sf){
		super(sf,"reload");
		setDescription("cmd_reload_description");
		setUsage("");
		setMinArgs(0);
		setPermission("Snowfall.admin");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		Config.reload(sf);
		Language.reload(sf);
		sf.man.reload();
		sf.stats.reload();
		return Language.get("cmd_reload_success");
	}
}
