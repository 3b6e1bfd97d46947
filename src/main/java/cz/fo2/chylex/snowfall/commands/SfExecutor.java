/*
 * Routes the "sf" command. With no arguments it lists the subcommands the sender may use.
 * Otherwise it matches the first argument to a subcommand by name, ignoring case, and checks
 * argument count, sender type and permission. It then runs the command with the remaining
 * arguments and turns the reply into a chat message.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SfExecutor implements CommandExecutor{
	/**
	 * Registration order is the order of the help list and of matching.
	 */
	private List<SfCommand> commands = new ArrayList<SfCommand>();

	public SfExecutor(Snowfall sf){
		commands.add(new CommandArena(sf));
		commands.add(new CommandSetlobby(sf));
		commands.add(new CommandUpdatelobby(sf));
		commands.add(new CommandReload(sf));
		commands.add(new CommandRules(sf));
		commands.add(new CommandJoin(sf));
		commands.add(new CommandVote(sf));
		commands.add(new CommandStart(sf));
		commands.add(new CommandStop(sf));
		commands.add(new CommandSpectate(sf));
		commands.add(new CommandLeave(sf));
		commands.add(new CommandStats(sf));
		commands.add(new CommandTop(sf));
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String alias, String[] args){
		// Only "sf" is handled; for any other command name this executor returns false.
		if (cmd.getName().equals("sf")){
			int argslen = args.length;
			
			if (argslen == 0){
				s.sendMessage(SfCommand.title(Language.get("cmd_help_title")));
				for(SfCommand c:commands){
					// Commands the sender can't run, by type or by permission, are hidden; an
					// empty permission string means no check.
					if (!EnumSenderType.isCommandSenderValid(c.getSenderType(), s)) continue;
					if (!c.getPermission().isEmpty() && !Snowfall.getPerms().check(s, c.getPermission())) continue;
					
					String desc = c.getDescription().isEmpty() ? "" : new StringBuilder(20).append(ChatColor.RESET).append(" - ").append(ChatColor.YELLOW).append(c.getDescription()).toString();
					// For example "/sf start [arena name] - " followed by the description, using
					// the alias that was typed.
					s.sendMessage(ChatColor.RED+"/"+alias+" "+c.getName()+" "+c.getUsage()+desc);
				}
				return true;
			}
			else{
				boolean found = false;
				for(SfCommand c:commands){
					// The loop keeps going after a match, so every command with that name is
					// tried.
					if (!args[0].equalsIgnoreCase(c.getName())) continue;
					found = true;
					
					// The count excludes the subcommand name itself; with too few arguments only
					// the usage line is sent.
					if (argslen-1 < c.getMinArgs()){
						s.sendMessage(new StringBuilder(24).append(SfCommand.PREFIX).append(Language.get("cmd_usage")).append(": /").append(alias).append(" ").append(c.getName()).append(" ").append(c.getUsage()).toString());
						continue;
					}
					
					if (!EnumSenderType.isCommandSenderValid(c.getSenderType(), s)){
						switch(c.getSenderType()){
							case CONSOLE: s.sendMessage(SfCommand.PREFIX+Language.get("cmd_consoleonly")); break;
							case PLAYER: s.sendMessage(SfCommand.PREFIX+Language.get("cmd_playeronly")); break;
							default: break;
						}
						continue;
					}
					
					// Like the help list, an empty permission skips the permission check.
					if (!c.getPermission().isEmpty() && !Snowfall.getPerms().check(s, c.getPermission())){
						s.sendMessage(SfCommand.PREFIX+Language.get("cmd_nopermission"));
						continue;
					}
					
					// Drops the subcommand name, so the len passed to execute equals
					// newArgs.length.
					String[] newArgs = new String[argslen-1];
					for(int i=1;i<argslen;i++) newArgs[i-1]=args[i];
					
					String res = c.execute(s, alias, newArgs, argslen-1);
					if (res == null) s.sendMessage(new StringBuilder(24).append(SfCommand.PREFIX).append(Language.get("cmd_usage")).append(": /").append(alias).append(" ").append(c.getName()).append(" ").append(c.getUsage()).toString());
					else if (!res.isEmpty()) s.sendMessage(SfCommand.PREFIX+res);
				}
				// Returning false for an unknown subcommand lets Bukkit send the usage text
				// registered for the command.
				if (!found) return false;
			}
			return true;
		}
		else return false;
	}
}
