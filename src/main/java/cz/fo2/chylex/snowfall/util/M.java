package cz.fo2.chylex.snowfall.util;

import java.util.Map;

public class M{

	// Returns the value stored under the key, or def if the map has no such key
	public static Object g(final Map<String,Object> map, final String what, final Object def){
		return map.containsKey(what)?map.get(what):def;
	}

}
