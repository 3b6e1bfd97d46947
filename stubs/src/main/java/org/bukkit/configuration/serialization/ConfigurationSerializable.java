// Stand-in for Bukkit's org.bukkit.configuration.serialization.ConfigurationSerializable: objects stored as maps in configs.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable{
	/** Implementations also need a public static deserialize(Map<String,Object>) method and must be registered. */
	Map<String,Object> serialize();
}
