package cz.fo2.chylex.snowfall.util;

import java.util.Map;

public class UtilMap{

	// Returns the value stored under the key, or def if the map has no such key
	public static Object getOrDefault(final Map<String,Object> map, final String key, final Object def){
		// A key stored with a null value gives null, not def.
		return map.containsKey(key)?map.get(key):def;
	}

}
