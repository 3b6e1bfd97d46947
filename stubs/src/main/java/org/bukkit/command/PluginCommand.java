// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a command plugin.yml declares.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command{
	private final String usage;
	private CommandExecutor executor;

	/** The executor is the plugin until setExecutor. */
	public PluginCommand(String name, Plugin plugin, String usage){
		super(name);
		this.usage = usage;
		if (plugin instanceof CommandExecutor)executor = (CommandExecutor)plugin;
	}

	public void setExecutor(CommandExecutor executor){ this.executor = executor; }

	/** When the executor returns false, sends the usage with <command> replaced by the label. */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args){
		// There is no permission check here; Bukkit tests the command's permission before running
		// the executor.
		boolean ok = executor != null && executor.onCommand(sender,this,label,args);
		if (!ok && !usage.isEmpty())sender.sendMessage(usage.replace("<command>",label).split("\n"));
		return ok;
	}
}
