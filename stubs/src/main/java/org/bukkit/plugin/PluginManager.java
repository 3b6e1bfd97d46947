// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: event handlers by priority, declared permissions.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.permissions.Permission;

public class PluginManager{
	private final List<Object[]> handlers = new ArrayList<>(); // listener, method, its @EventHandler
	private final Map<String,Permission> permissions = new HashMap<>();

	/** Each @EventHandler method with one Event parameter gets the events that parameter type takes. */
	public void registerEvents(Listener listener, Plugin plugin){
		// The plugin is ignored here; Bukkit rejects one that is not enabled.
		Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for(Method m:methods){
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h == null || m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))continue;
			m.setAccessible(true);
			handlers.add(new Object[]{listener,m,h});
		}
		Collections.sort(handlers,(a, b) -> ((EventHandler)a[2]).priority().compareTo(((EventHandler)b[2]).priority()));
	}

	/** Handlers in priority order; ignoreCancelled ones are skipped once the event is cancelled; a failing one is logged. */
	public void callEvent(Event event){
		for(Object[] h:new ArrayList<>(handlers)){
			Method m = (Method)h[1];
			if (!m.getParameterTypes()[0].isAssignableFrom(event.getClass()))continue;
			if (((EventHandler)h[2]).ignoreCancelled() && event instanceof Cancellable && ((Cancellable)event).isCancelled())continue;
			try{
				m.invoke(h[0],event);
			}catch(ReflectiveOperationException e){
				Bukkit.getLogger().log(Level.SEVERE,"Could not pass "+event.getClass().getSimpleName()+" to "+m,e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}

	public Permission getPermission(String name){ return permissions.get(name.toLowerCase()); }
	/**
	 * A same-named permission is replaced; Bukkit throws IllegalArgumentException.
	 */
	public void addPermission(Permission perm){ permissions.put(perm.getName().toLowerCase(),perm); }
}
