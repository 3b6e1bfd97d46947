/*
 * Lists which senders a command accepts; isCommandSenderValid counts every sender that isn't a
 * player, the console included, as CONSOLE.
 */
package cz.fo2.chylex.snowfall.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public enum EnumSenderType{
	ALL, CONSOLE, PLAYER;
	
	public static boolean isCommandSenderValid(EnumSenderType type, CommandSender sender){
		if (type == EnumSenderType.ALL) return true;
		
		if (type == EnumSenderType.CONSOLE){
			return !(sender instanceof Player);
		}
		else if (type == EnumSenderType.PLAYER){
			return sender instanceof Player;
		}
		else return false;
	}
}
