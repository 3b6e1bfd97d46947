// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration: YAML through SnakeYAML, with "==" tagged objects.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration{
	private static Yaml yaml(){
		DumperOptions opts = new DumperOptions();
		opts.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(opts);
	}

	@Override
	public String saveToString(){
		return map.isEmpty() ? "" : yaml().dump(toYaml(map));
	}

	/** Reads the file; a missing, empty or unreadable file gives an empty configuration (errors are logged). */
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration conf = new YamlConfiguration();
		try{
			if (file.isFile()){
				Object root = yaml().load(new String(Files.readAllBytes(file.toPath()),StandardCharsets.UTF_8));
				// Nested maps stay plain maps that are reached only by top-level keys, whereas
				// Bukkit turns them into sections read by dotted paths.
				if (root instanceof Map)conf.map.putAll(fromYamlMap((Map<?,?>)root));
			}
		}catch(Exception e){
			Logger.getLogger("YamlConfiguration").log(Level.SEVERE,"Cannot load "+file,e);
		}
		return conf;
	}

	private static Object toYaml(Object o){
		if (o instanceof ConfigurationSerializable){
			Map<String,Object> out = new LinkedHashMap<String,Object>();
			out.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY,ConfigurationSerialization.getAlias(((ConfigurationSerializable)o).getClass()));
			out.putAll(((ConfigurationSerializable)o).serialize());
			return toYaml(out);
		}
		if (o instanceof Map){
			Map<Object,Object> out = new LinkedHashMap<Object,Object>();
			for(Map.Entry<?,?> e:((Map<?,?>)o).entrySet())out.put(e.getKey(),toYaml(e.getValue()));
			return out;
		}
		if (o instanceof Collection){
			Collection<Object> out = o instanceof Set ? new LinkedHashSet<Object>() : new ArrayList<Object>();
			for(Object e:(Collection<?>)o)out.add(toYaml(e));
			return out;
		}
		return o;
	}

	private static Map<String,Object> fromYamlMap(Map<?,?> in){
		Map<String,Object> out = new LinkedHashMap<String,Object>();
		for(Map.Entry<?,?> e:in.entrySet())out.put(String.valueOf(e.getKey()),fromYaml(e.getValue()));
		return out;
	}

	private static Object fromYaml(Object o){
		if (o instanceof Map){
			Map<String,Object> m = fromYamlMap((Map<?,?>)o);
			Object obj = m.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(m) : null;
			return obj == null ? m : obj;
		}
		if (o instanceof Collection){
			Collection<Object> out = o instanceof Set ? new LinkedHashSet<Object>() : new ArrayList<Object>();
			for(Object e:(Collection<?>)o)out.add(fromYaml(e));
			return out;
		}
		return o;
	}
}
