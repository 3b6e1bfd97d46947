// Stand-in for Bukkit's org.bukkit.configuration.serialization.ConfigurationSerialization: registry of serializable classes by alias.
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.util.Vector;

public class ConfigurationSerialization{
	public static final String SERIALIZED_TYPE_KEY = "==";
	private static final Map<String,Class<? extends ConfigurationSerializable>> classes = new HashMap<String,Class<? extends ConfigurationSerializable>>();

	static{
		registerClass(Vector.class);
	}

	private ConfigurationSerialization(){}

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz){
		classes.put(getAlias(clazz),clazz);
	}

	/** The @SerializableAs value, or the class name when the class has none. */
	public static String getAlias(Class<?> clazz){
		SerializableAs as = clazz.getAnnotation(SerializableAs.class);
		return as == null ? clazz.getName() : as.value();
	}

	/** Builds the object named by the "==" alias through its static deserialize(Map); null when unknown or failing (logged). */
	public static ConfigurationSerializable deserializeObject(Map<String,?> map){
		// An unknown or missing alias gives null here, unlike Bukkit, which throws
		// IllegalArgumentException.
		Class<? extends ConfigurationSerializable> clazz = classes.get(String.valueOf(map.get(SERIALIZED_TYPE_KEY)));
		if (clazz == null)return null;
		try{
			Method m = clazz.getDeclaredMethod("deserialize",Map.class);
			m.setAccessible(true);
			return (ConfigurationSerializable)m.invoke(null,map);
		}catch(Exception e){
			Logger.getLogger("ConfigurationSerialization").log(Level.SEVERE,"Cannot deserialize "+clazz.getName(),e);
			return null;
		}
	}
}
