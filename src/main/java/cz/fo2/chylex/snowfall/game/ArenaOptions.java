/*
 * Stores an arena's options as strings, with a static table naming which keys may be set and
 * whether each is a boolean or an integer. Defaults are sprinting true and pumpkins 1, and the
 * typed getters parse the stored strings on each call. Deserialization starts from these defaults
 * and overlays any stored string entries without checking them against the table.
 */
package cz.fo2.chylex.snowfall.game;

import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.util.UtilMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("SfArenaOpt")
public class ArenaOptions implements ConfigurationSerializable{
	private static Map<String,ArenaOptionType> types;
	private Map<String,String> options;
	
	static{
		types = new HashMap<>();
		types.put("sprinting",ArenaOptionType.BOOL);
		types.put("pumpkins",ArenaOptionType.INT);
	}
	
	public static void dispose(){
		types = null;
	}
	
	public ArenaOptions(){
		this.options = new HashMap<>();
		options.put("sprinting","true");
		options.put("pumpkins","1");
	}
	
	public boolean set(String key, String value){
		ArenaOptionType type = types.get(key);
		if (type == null)return false;
		
		switch(type){
			case BOOL:
				// Only the exact lowercase words pass, so "True" or "yes" is rejected.
				if (!value.equals("true") && !value.equals("false"))return false;
				break;
				
			case INT:
				try{
					// Parsed only to validate: "3" is stored as the string "3", while "abc"
					// returns false and nothing changes.
					Integer.parseInt(value);
				}catch(NumberFormatException e){
					return false;
				}
			
			default:
				break;
		}

		options.put(key,value);
		return true;
	}
	
	public String getString(String key){
		String val = options.get(key);
		
		if (val == null){
			Snowfall.getPluginLogger().severe("Invalid request of arena key '"+key+"'!");
			// A missing key is logged and answered with an empty string, so getBoolean then gives
			// false and getInt gives its default.
			return "";
		}
		
		return val;
	}
	
	public boolean getBoolean(String key){
		return getString(key).equals("true");
	}
	
	public int getInt(String key, int def){
		try{
			return Integer.parseInt(getString(key));
		}catch(NumberFormatException e){
			return def;
		}
	}
	
	public Map<String,String> getOptions(){
		return Collections.unmodifiableMap(options);
	}
	
	@Override
	public Map<String,Object> serialize(){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("o",options);
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ArenaOptions deserialize(Map<String,Object> map){
		ArenaOptions opts = new ArenaOptions();
		
		for(Map.Entry<?,?> entry:((Map<?,?>)UtilMap.getOrDefault(map,"o",new HashMap<>())).entrySet()){
			if (entry.getKey() instanceof String && entry.getValue() instanceof String)opts.options.put((String)entry.getKey(),(String)entry.getValue());
		}
		
		return opts;
	}
	
}
