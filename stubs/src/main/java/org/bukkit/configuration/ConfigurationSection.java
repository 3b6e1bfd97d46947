// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection: a map of top-level keys (no dotted paths).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection{
	protected final Map<String,Object> map;

	public ConfigurationSection(){ this(new LinkedHashMap<String,Object>()); }
	public ConfigurationSection(Map<String,Object> map){ this.map = map; }

	public Object get(String path){ return map.get(path); }
	public boolean contains(String path){ return map.containsKey(path); }

	public void set(String path, Object value){
		if (value == null)map.remove(path);
		else map.put(path,value);
	}

	/** Copy of the entries; deep also adds the entries of nested maps as "outer.inner" keys. */
	public Map<String,Object> getValues(boolean deep){
		Map<String,Object> out = new LinkedHashMap<String,Object>();
		addValues(out,"",map,deep);
		return out;
	}

	private static void addValues(Map<String,Object> out, String prefix, Map<?,?> from, boolean deep){
		for(Map.Entry<?,?> e:from.entrySet()){
			String key = prefix+e.getKey();
			out.put(key,e.getValue());
			if (deep && e.getValue() instanceof Map)addValues(out,key+".",(Map<?,?>)e.getValue(),true);
		}
	}

	/** A section over the nested map stored at path (shares it), or null when the value is not a map. */
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path){
		Object o = map.get(path);
		if (o instanceof ConfigurationSection)return (ConfigurationSection)o;
		return o instanceof Map ? new ConfigurationSection((Map<String,Object>)o) : null;
	}

	public List<?> getList(String path){
		Object o = map.get(path);
		return o instanceof List ? (List<?>)o : null;
	}

	public List<String> getStringList(String path){
		List<String> out = new ArrayList<String>();
		List<?> list = getList(path);
		// Any non-null element becomes its toString here; Bukkit keeps only strings, numbers,
		// booleans and characters.
		if (list != null)for(Object o:list)if (o != null)out.add(o.toString());
		return out;
	}

	public String getString(String path){
		Object o = map.get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path){
		Object o = map.get(path);
		return o instanceof Number ? ((Number)o).intValue() : 0;
	}

	public double getDouble(String path){
		Object o = map.get(path);
		return o instanceof Number ? ((Number)o).doubleValue() : 0D;
	}
}
