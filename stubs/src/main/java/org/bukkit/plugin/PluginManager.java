// Stand-in for Bukkit's PluginManager: finds a listener's @EventHandler methods and calls those
// whose parameter fits an event, in priority order, LOWEST first.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h == null || m.getParameterTypes().length != 1)
				continue;
			int i = 0;
			while (i < handlers.size() && ((Method) handlers.get(i)[1]).getAnnotation(EventHandler.class).priority().compareTo(h.priority()) <= 0)
				i++;
			handlers.add(i, new Object[] { listener, m });
		}
	}

	/** An exception in one handler is printed, and the others still run, as on a server. */
	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<Object[]>(handlers)) {
			Method m = (Method) h[1];
			if (!m.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				m.invoke(h[0], event);
			} catch (InvocationTargetException e) {
				System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + m.getName() + ":");
				e.getCause().printStackTrace(System.out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
