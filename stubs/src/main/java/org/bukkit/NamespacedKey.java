// Stand-in for the server API.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    /**
     * Invalid key characters pass here; Bukkit's constructor rejects them.
     */
    public NamespacedKey(org.bukkit.plugin.Plugin plugin, String key) { this(plugin.getName().toLowerCase(java.util.Locale.ROOT), key); }
    @Override public String toString() { return namespace + ":" + key; }
}
