// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
    private final Object root;

    public FileConfiguration(Object root) { this.root = root; }

    private <T> T get(String path, Class<T> type, T def) {
        Object value = root;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(part) : null;
        }
        return type.isInstance(value) ? type.cast(value) : def;
    }

    /**
     * Only a String value counts here; Bukkit's getString also returns numbers and booleans as
     * text.
     */
    public String getString(String path, String def) { return get(path, String.class, def); }
    public int getInt(String path, int def) { return get(path, Number.class, def).intValue(); }
    public long getLong(String path, long def) { return get(path, Number.class, def).longValue(); }
    public double getDouble(String path, double def) { return get(path, Number.class, def).doubleValue(); }
    public boolean getBoolean(String path, boolean def) { return get(path, Boolean.class, def); }
    public List<String> getStringList(String path) { return get(path, List.class, List.of()).stream().map(String::valueOf).toList(); }
}
