/*
 * Stores the admin's current location as the lobby teleport and saves it. Fixture's admin stands
 * at 20.5 64 20.5, and players later land at 20 64 20. The sign wall is set afterwards by breaking
 * a sign.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSetlobby extends SfCommand{
	public CommandSetlobby(Snowfall sf){
		super(sf,"setlobby");
		setDescription("cmd_setlobby_description");
		setUsage("");
		setMinArgs(0);
		setPermission("Snowfall.admin");
		setSenderType(EnumSenderType.PLAYER);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		Player p = (Player)s;
		sf.man.lobby.setupLobbyTeleport(p.getLocation());
		// PluginSetupEvents takes the next sign the player breaks as the wall's top-left sign.
		sf.lobbySetupSet.add(p.getName());
		sf.man.save();
		return Language.get("cmd_setlobby_success");
	}
}
