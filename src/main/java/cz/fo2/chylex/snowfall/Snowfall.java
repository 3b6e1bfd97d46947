/*
 * Plugin entry point that wires the parts together on enable. It registers the serializable
 * classes, copies config.yml and lang.yml from the jar when they are absent, and loads both. It
 * then builds the Vault permission and economy handlers, the arena and stat managers, the
 * listeners and the /sf executor. The static getters give this instance and the handlers to code
 * that holds no reference, and they are filled only once onEnable has run. On disable, every arena
 * is emptied before ArenaOptions and Shape drop their static state.
 */
package cz.fo2.chylex.snowfall;

import cz.fo2.chylex.snowfall.commands.SfExecutor;
import cz.fo2.chylex.snowfall.events.GamePlayerEvents;
import cz.fo2.chylex.snowfall.events.LobbyPlayerEvents;
import cz.fo2.chylex.snowfall.events.PluginSetupEvents;
import cz.fo2.chylex.snowfall.game.Arena;
import cz.fo2.chylex.snowfall.game.ArenaManager;
import cz.fo2.chylex.snowfall.game.ArenaOptions;
import cz.fo2.chylex.snowfall.game.Lobby;
import cz.fo2.chylex.snowfall.shapes.Shape;
import cz.fo2.chylex.snowfall.stats.PlayerStats;
import cz.fo2.chylex.snowfall.stats.StatManager;
import cz.fo2.chylex.snowfall.util.BlockLocationSerializable;
import cz.fo2.chylex.vault.EconomyHandler;
import cz.fo2.chylex.vault.PermissionHandler;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

public class Snowfall extends JavaPlugin{
	private static Snowfall instance;
	private static PermissionHandler perms;
	private static EconomyHandler economy;
	
	public ArenaManager man;
	public StatManager stats;
	/**
	 * Players who pick the lobby sign wall by breaking its top-left sign.
	 */
	public Set<String> lobbySetupSet = new HashSet<>();
	/**
	 * Player name to the name of the arena they set up.
	 */
	public Map<String,String> arenaSetupMap = new HashMap<>();
	
	public static Snowfall getInstance(){
		return instance;
	}
	
	public static Logger getPluginLogger(){
		return instance.getLogger();
	}
	
	public static PermissionHandler getPerms(){
		return perms;
	}
	
	public static EconomyHandler getEconomy(){
		return economy;
	}
	
	public static Economy getEconomyPlugin(){
		// Returns null when no economy provider was found, since EconomyHandler then keeps a null
		// field.
		return economy.getPlugin();
	}
	
	@Override
	public void onEnable(){
		// Set first, so the static getters already work while the handlers and managers below are
		// built.
		instance = this;
		// Registered before any file is read, so the savefiles load as objects.
		ConfigurationSerialization.registerClass(Arena.class);
		ConfigurationSerialization.registerClass(ArenaOptions.class);
		ConfigurationSerialization.registerClass(Lobby.class);
		ConfigurationSerialization.registerClass(PlayerStats.class);
		ConfigurationSerialization.registerClass(BlockLocationSerializable.class);
		
		for(String file:new String[]{"config.yml","lang.yml"}){
			// Only a missing file is copied, so edits to an existing file survive a restart;
			// CommandsTest relies on this with its own lang.yml.
			if (!new File(getDataFolder(),file).exists())saveResource(file,false);
		}
		Config.reload(this);
		Language.reload(this);
		
		perms = new PermissionHandler(this);
		economy = new EconomyHandler(this);
		man = new ArenaManager(this);
		stats = new StatManager(this);
		
		new GamePlayerEvents(this);
		new LobbyPlayerEvents(this);
		new PluginSetupEvents(this);
		getCommand("sf").setExecutor(new SfExecutor(this));
	}
	
	@Override
	public void onDisable(){
		// Players leave the arenas while the managers are still usable, before the static option
		// and shape state is disposed.
		for(Arena arena:man.arenas)arena.kickAll();
		ArenaOptions.dispose();
		Shape.dispose();
	}
}
