// Stand-in for the server API.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends java.util.HashMap<NamespacedKey, Object> {
    /**
     * The type is ignored here; Bukkit converts the value through it.
     */
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { put(key, value); }

    public <T> boolean has(NamespacedKey key, PersistentDataType<T> type) { return type.type().isInstance(get(key)); }
}
