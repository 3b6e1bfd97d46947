// Stand-in for Bukkit's org.bukkit.Bukkit: static access to the current server.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit{
	/**
	 * Each new Server overwrites this, unlike Bukkit, whose setServer refuses a second server.
	 */
	static Server server;
	private Bukkit(){}
	public static Server getServer(){ return server; }
	public static Player getPlayerExact(String name){ return server.getPlayerExact(name); }
	public static World getWorld(String name){ return server.getWorld(name); }
	public static BukkitScheduler getScheduler(){ return server.getScheduler(); }
	public static PluginManager getPluginManager(){ return server.getPluginManager(); }
	public static Logger getLogger(){ return server.getLogger(); }
}
