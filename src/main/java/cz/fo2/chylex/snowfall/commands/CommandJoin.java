/*
 * Puts a player into the named arena as a player, after checks in a fixed order. The arena must
 * exist, the player must be in no arena, and the arena must be enabled, set up and still waiting.
 * If a game object exists, it must also have room.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandJoin extends SfCommand{
	public CommandJoin(Snowfall sf){
		super(sf,"join");
		setDescription("cmd_join_description");
		setUsage("<arena name>");
		setMinArgs(1);
		setPermission("Snowfall.user");
		setSenderType(EnumSenderType.PLAYER);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		Player p = (Player)s;
		// Every argument belongs to the name, so a name may hold spaces.
		Arena a = sf.man.getArenaByName(serializeArray(args," "));
		
		if (a == null)return Language.get("cmd_arena_general_notfound",hl(serializeArray(args," ")));
		if (sf.man.getArenaByPlayer(p.getName()) != null)return Language.get("cmd_join_alreadyinarena");
		if (!a.enabled)return Language.get("cmd_join_disabled");
		if (!a.isSetup())return Language.get("cmd_start_notsetup");
		if (!a.isWaiting())return Language.get("cmd_start_alreadyrunning");
		// Game.onPlayerJoin drops a player it has no free spawn point for without a word.
		if (a.game != null && !a.game.canHoldMorePlayers())return Language.get("cmd_join_full");
		
		// The empty return adds no reply; the player sees only the messages the join itself sends.
		sf.man.joinPlaying(p,a);
		return "";
	}
}
