// Stand-in for the server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    public final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Method, Listener> handlers = new HashMap<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Public methods only; Bukkit also registers non-public handler methods.
        Arrays.stream(listener.getClass().getMethods()).filter(method -> method.isAnnotationPresent(EventHandler.class)).forEach(method -> handlers.put(method, listener));
    }

    public <T> T callEvent(T event) throws Exception {
        for (Method method : handlers.keySet().stream().sorted(Comparator.comparing(method -> method.getAnnotation(EventHandler.class).priority())).toList()) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(handlers.get(method), event);
            }
        }
        return event;
    }
}
