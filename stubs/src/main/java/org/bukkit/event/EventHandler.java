// Stand-in for Bukkit's org.bukkit.event.EventHandler: marks a listener method.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler{
	EventPriority priority() default EventPriority.NORMAL;
	boolean ignoreCancelled() default false;
}
