// Stand-in for Bukkit's org.bukkit.Server: the stand-in server (world, players, plugin, commands, ticks).
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private final File folder;
	private final World world = new World(this,"world");
	private final Map<String,Player> players = new LinkedHashMap<>();
	private final Map<String,PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	/** Prints messages, teleports, effects and spawns without colours; null prints nothing. */
	public PrintStream out;

	/** Becomes Bukkit.getServer(); plugins/ goes in folder. */
	public Server(File folder){ this.folder = folder; Bukkit.server = this; }

	public World getWorld(){ return world; }
	/**
	 * Only one world, named "world", exists here, so any other name gives null; a Bukkit server
	 * can hold several worlds.
	 */
	public World getWorld(String name){ return world.getName().equals(name) ? world : null; }
	public PluginManager getPluginManager(){ return pluginManager; }
	public ServicesManager getServicesManager(){ return servicesManager; }
	public BukkitScheduler getScheduler(){ return scheduler; }
	public ConsoleCommandSender getConsoleSender(){ return console; }
	public Logger getLogger(){ return Logger.getLogger("Server"); }
	public Collection<Player> getOnlinePlayers(){ return new ArrayList<>(players.values()); }
	public Player getPlayerExact(String name){ return name == null ? null : players.get(name.toLowerCase()); }
	public PluginCommand getPluginCommand(String name){ return commands.get(name.toLowerCase()); }

	/** Loads and enables the plugin of plugin.yml on the classpath, with its commands and permissions. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin() throws Exception{
		Map<String,Object> yml;
		// Reads the one plugin.yml on the classpath, whereas Bukkit loads plugin jars from the
		// plugins folder.
		try(InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")){ yml = new Yaml().load(in); }
		String name = (String)yml.get("name");
		JavaPlugin p = (JavaPlugin)Class.forName((String)yml.get("main")).getDeclaredConstructor().newInstance();
		p.init(this,name,new File(new File(folder,"plugins"),name));
		for(Map.Entry<String,Object> e:map(yml.get("permissions")).entrySet()){
			pluginManager.addPermission(new Permission(e.getKey(),PermissionDefault.getByName(String.valueOf(map(e.getValue()).get("default")))));
		}
		for(Map.Entry<String,Object> e:map(yml.get("commands")).entrySet()){
			Object usage = map(e.getValue()).get("usage");
			commands.put(e.getKey().toLowerCase(),new PluginCommand(e.getKey(),p,usage == null ? "" : usage.toString()));
		}
		plugins.add(p);
		p.onEnable();
		return p;
	}

	@SuppressWarnings("unchecked")
	private static Map<String,Object> map(Object o){ return o instanceof Map ? (Map<String,Object>)o : new HashMap<String,Object>(); }

	public void stop(){
		for(int i = plugins.size()-1; i >= 0; i--)plugins.get(i).onDisable();
		plugins.clear();
		scheduler.cancelAllTasks();
	}

	/** line has no slash; false for an unknown command. */
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] w = line.trim().split(" +");
		PluginCommand c = getPluginCommand(w[0]);
		// A command is found only by its name, because aliases listed in plugin.yml are not
		// registered here, unlike in Bukkit.
		if (c != null)c.execute(sender,w[0].toLowerCase(),Arrays.copyOfRange(w,1,w.length));
		return c != null;
	}

	public <T extends Event> T callEvent(T event){ pluginManager.callEvent(event); return event; }

	public void tick(int n){ for(int i = 0; i < n; i++)scheduler.tick(); }

	/** A player joins at the world's spawn. */
	public Player connect(String name){
		Player p = getPlayerExact(name);
		if (p == null)players.put(name.toLowerCase(),p = new Player(this,name,world.getSpawnLocation()));
		return p;
	}

	public void quit(Player p){
		callEvent(new PlayerQuitEvent(p));
		players.remove(p.getName().toLowerCase());
	}

	public void print(String s){ if (out != null)out.println(ChatColor.stripColor(s)); }
}
