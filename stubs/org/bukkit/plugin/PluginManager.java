// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.*;

public class PluginManager {
	
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	
	private final List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();
	
	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}
	
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}
	
	// A handler takes the events of its parameter's type while its plug-in is enabled.
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (plugin.isEnabled() && method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (Exception e) {
							Bukkit.getLogger().log(Level.SEVERE, "Error in " + method, e);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Handlers run in registration order; Bukkit's priorities and ignoreCancelled are not kept.
	 */
	public void callEvent(Event event) {
		for (Consumer<Event> handler : handlers) {
			handler.accept(event);
		}
	}
	
}
