/*
 * Adds a player to the named arena as a spectator. Unlike join, it checks neither enabled, setup
 * nor waiting; it needs only the arena and that the player is in no arena. When joinSpectator
 * returns false, the reply is cmd_spectate_nopoint.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSpectate extends SfCommand{
	public CommandSpectate(Snowfall sf){
		super(sf,"spectate");
		setDescription("cmd_spectate_description");
		setUsage("<arena name>");
		setMinArgs(1);
		setPermission("Snowfall.user");
		setSenderType(EnumSenderType.PLAYER);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		Player p = (Player)s;
		Arena a = sf.man.getArenaByName(serializeArray(args," "));
		
		if (a == null)return Language.get("cmd_arena_general_notfound",hl(serializeArray(args," ")));
		if (sf.man.getArenaByPlayer(p.getName()) != null)return Language.get("cmd_join_alreadyinarena");
		if (!sf.man.joinSpectator(p,a))return Language.get("cmd_spectate_nopoint");
		return Language.get("cmd_spectate_success",hl(a.name));
	}
}
