// Stand-in for the Bukkit plugin manager: calls @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public <T> T callEvent(T event) {
		// Handlers run in registration order, ignoring Bukkit's priorities and cancellation.
		for(Listener listener : listeners) for(Method m : listener.getClass().getMethods())
			if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
				try { m.invoke(listener, event); } catch(ReflectiveOperationException e) { throw new RuntimeException(e); }
		return event;
	}
}
