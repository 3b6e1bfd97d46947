/*
 * Handles /sf arena for admins. The first argument picks the action and the rest names the arena;
 * set is the exception, with its key and value coming first. Enable, disable and set save the
 * arenas file and return a lang.yml message. Setup with no name ends the sender's setup mode.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.game.Arena;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandArena extends SfCommand{
	public CommandArena(Snowfall sf){
		super(sf,"arena");
		setDescription("cmd_arena_description");
		setUsage("<create|remove|setup|enable|disable|options> <arena name> | set <key> <value> <arena name>");
		setMinArgs(0);
		setPermission("Snowfall.admin");
		setSenderType(EnumSenderType.ALL);
	}
	
	@Override
	public String execute(CommandSender s, String[] args, int len){
		// With no action, null is returned, as for any word not in the list below.
		if (len == 0)return null;
		String action = args[0].toLowerCase();
		if (!Arrays.asList("create","remove","setup","enable","disable","options","set").contains(action))return null;
		
		// Setup with no name leaves setup mode; the Area tool changes snowBlocks without saving, so
		// the arenas are saved here.
		if (action.equals("setup") && len == 1){
			if (!(s instanceof Player))return Language.get("cmd_playeronly");
			Player p = (Player)s;
			if (sf.arenaSetupMap.remove(p.getName()) == null)return null;
			sf.man.removePlayerArenaManagerItems(p);
			sf.man.save();
			return Language.get("cmd_arena_setup_left");
		}
		
		// Names may hold spaces, so the name is the rest of the arguments.
		int nameStart = action.equals("set") ? 3 : 1;
		// A name is required, so set needs at least four arguments and the other actions at least
		// two.
		if (len <= nameStart)return null;
		String name = serializeArray(args," ",nameStart);
		Arena a = sf.man.getArenaByName(name);
		
		if (action.equals("create")){
			if (a != null)return Language.get("cmd_arena_create_exists",hl(name));
			sf.man.arenas.add(new Arena(sf.man,name));
			return Language.get("cmd_arena_create_success",hl(name));
		}
		
		if (a == null)return Language.get("cmd_arena_general_notfound",hl(name));
		
		if (action.equals("remove")){
			a.kickAll();
			sf.man.arenas.remove(name);
			return Language.get("cmd_arena_remove_success",hl(a.name));
		}
		else if (action.equals("setup")){
			if (!(s instanceof Player))return Language.get("cmd_playeronly");
			// Records the arena for this player and hands out the setup tools; setup with no name
			// undoes both.
			sf.arenaSetupMap.put(s.getName(),a.name);
			sf.man.givePlayerArenaManagerItems((Player)s);
			return Language.get("cmd_arena_setup_success",hl(a.name));
		}
		else if (action.equals("enable") || action.equals("disable")){
			// An arena can only be enabled once isSetup is true, and disabling kicks everyone
			// first.
			if (action.equals("enable") && !a.isSetup())return Language.get("cmd_start_notsetup");
			if (action.equals("disable"))a.kickAll();
			a.enabled = action.equals("enable");
			sf.man.save();
			sf.man.lobby.updateSignWall();
			// The key is built from the action: cmd_arena_enable_success or
			// cmd_arena_disable_success.
			return Language.get("cmd_arena_"+action+"_success",hl(a.name));
		}
		else if (action.equals("options")){
			s.sendMessage(title(Language.get("cmd_arena_options_title",a.name)));
			for(Map.Entry<String,String> entry:a.options.getOptions().entrySet()){
				s.sendMessage(entry.getKey()+": "+hl(entry.getValue()));
			}
			return "";
		}
		else if (action.equals("set")){
			// args[1] and args[2] are the key and value; CommandsTest shows an unknown key or a
			// value of the wrong type makes set return false, and nothing is saved then.
			if (!a.options.set(args[1],args[2]))return Language.get("cmd_arena_set_invalid",hl(args[1]),hl(args[2]));
			sf.man.save();
			return Language.get("cmd_arena_set_success",hl(args[1]),hl(args[2]));
		}
		
		return null;
	}
}
