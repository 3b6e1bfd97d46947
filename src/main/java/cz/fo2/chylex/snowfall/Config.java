/*
 * Reads config.yml into a new Config and only then swaps it into the static field, so getConfig
 * returns either the old settings or the complete new ones, and null before the first reload.
 */
package cz.fo2.chylex.snowfall;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config{
	private static Config config;
	
	/**
	 * Seconds, percent of the players, seconds, and the money paid to the winner.
	 */
	public int game_autostart_timer;
	public int game_min_vote_percentage;
	public int game_move_timer;
	public double game_reward;
	
	public static Config getConfig(){
		return config;
	}
	
	public static void reload(Snowfall sf){
		FileConfiguration conf = YamlConfiguration.loadConfiguration(new File(sf.getDataFolder(),"config.yml"));
		Config c = new Config();
		// A key missing from config.yml reads as 0.
		c.game_autostart_timer = conf.getInt("game_autostart_timer");
		c.game_min_vote_percentage = conf.getInt("game_min_vote_percentage");
		c.game_move_timer = conf.getInt("game_move_timer");
		c.game_reward = conf.getDouble("game_reward");
		config = c;
	}
}
