/*
 * Implements the admin-only "updatelobby" command. It redraws the lobby sign wall on demand, the
 * same redraw CommandStop runs, and always reports success to any sender type.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;

import org.bukkit.command.CommandSender;

public class CommandUpdatelobby extends SfCommand{
	public CommandUpdatelobby(Snowfall sf){
		super(sf,"updatelobby");
		setDescription("cmd_updatelobby_description");
		setUsage("");
		setMinArgs(0);
		setPermission("Snowfall.admin");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		sf.man.lobby.updateSignWall();
		return Language.get("cmd_updatelobby_success");
	}
}
