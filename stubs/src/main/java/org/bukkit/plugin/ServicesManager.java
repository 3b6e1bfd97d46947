// Stand-in for Bukkit's org.bukkit.plugin.ServicesManager: one provider per service.
package org.bukkit.plugin;

import java.util.*;

public class ServicesManager{
	private final Map<Class<?>,RegisteredServiceProvider<?>> services = new HashMap<>();

	/** plugin may be null. */
	public <T> void register(Class<T> service, T provider, Plugin plugin){ services.put(service,new RegisteredServiceProvider<T>(provider)); }

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service){ return (RegisteredServiceProvider<T>)services.get(service); }
}
