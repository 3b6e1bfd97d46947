// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: a plugin the server loads from plugin.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor{
	private Server server;
	private String name;
	private File dataFolder;

	/** Called by the server before onEnable. */
	public final void init(Server server, String name, File dataFolder){ this.server = server; this.name = name; this.dataFolder = dataFolder; }

	public Server getServer(){ return server; }
	public String getName(){ return name; }
	public File getDataFolder(){ return dataFolder; }
	public Logger getLogger(){ return Logger.getLogger(name); }
	public PluginCommand getCommand(String name){ return server.getPluginCommand(name); }

	/** Copies the classpath resource into the data folder; an existing file stays unless replace. */
	public void saveResource(String file, boolean replace){
		File out = new File(dataFolder,file);
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(file)){
			if (in == null)throw new IllegalArgumentException("No resource "+file);
			// Silent here; Bukkit logs a warning that the file already exists.
			if (out.exists() && !replace)return;
			out.getParentFile().mkdirs();
			Files.copy(in,out.toPath(),StandardCopyOption.REPLACE_EXISTING);
		}catch(IOException e){
			getLogger().log(Level.SEVERE,"Could not save "+out,e);
		}
	}

	public void onEnable(){}
	public void onDisable(){}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){ return false; }
}
