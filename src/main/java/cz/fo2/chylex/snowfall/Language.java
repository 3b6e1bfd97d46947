package cz.fo2.chylex.snowfall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language{
	private static FileConfiguration lang;
	
	public static void reload(Snowfall sf){
		lang = YamlConfiguration.loadConfiguration(new File(sf.getDataFolder(),"lang.yml"));
	}
	
	/**
	 * Fills {0}, {1}... with the arguments in order. A key missing from lang.yml gives the key itself.
	 */
	public static String get(String key, String... args){
		// lang stays null until reload runs, so nothing may call this before onEnable loads
		// lang.yml.
		String text = lang.getString(key);
		if (text == null)return key;
		// Colour codes are translated before the arguments go in, so an '&' in a player name is
		// left as typed.
		text = ChatColor.translateAlternateColorCodes('&',text);
		// Placeholders are filled in index order, e.g. "{0} beat {1}" with "Ann", "Bob" gives "Ann
		// beat Bob".
		for(int a=0;a<args.length;a++)text = text.replace("{"+a+"}",args[a]);
		return text;
	}
	
	/**
	 * Uses key_suffix where lang.yml has it, so "cmd_top_points_1" can stand beside "cmd_top_points".
	 */
	public static String getByOptionalSuffix(String key, String suffix, String... args){
		return get(lang.contains(key+"_"+suffix) ? key+"_"+suffix : key,args);
	}
	
	public static List<String> getList(String key){
		List<String> list = new ArrayList<>();
		// A missing key gives an empty list.
		for(String line:lang.getStringList(key))list.add(ChatColor.translateAlternateColorCodes('&',line));
		return list;
	}
}
