// Stand-in for Bukkit's org.bukkit.command.CommandSender.
package org.bukkit.command;

public interface CommandSender{
	String getName();
	void sendMessage(String message);
	default void sendMessage(String[] messages){
		for(String m:messages)sendMessage(m);
	}
	boolean isOp();
	boolean hasPermission(String permission);
}
