// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender: the console, which may do everything.
package org.bukkit.command;

import java.util.*;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender{
	private final Server server;
	/** Every message the console received, oldest first. */
	public final List<String> messages = new ArrayList<>();

	public ConsoleCommandSender(Server server){ this.server = server; }

	public String getName(){ return "CONSOLE"; }
	public boolean isOp(){ return true; }
	public boolean hasPermission(String permission){ return true; }
	public void sendMessage(String message){ messages.add(message); server.print(message); }
}
