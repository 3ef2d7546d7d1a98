// Stand-in for the server API: loads plugins into <folder>/plugins/, and is its own plugin manager.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server extends PluginManager {
    public final World world = new World("world");
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Map<String, Player> players = new LinkedHashMap<>();
    private final File folder;

    public Server(File folder) { this.folder = folder; }
    public PluginManager getPluginManager() { return this; }
    /**
     * Case-sensitive here; Bukkit's getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name) { return players.get(name); }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    public void installWorldGuard() { plugins.put("WorldGuard", () -> "WorldGuard"); }

    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.name = (String) yml.get("name");
        plugin.configFile = new File(folder, "plugins/" + plugin.name + "/config.yml");
        ((Map<?, ?>) yml.get("commands")).keySet().forEach(name -> commands.put((String) name, new PluginCommand()));
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }
}
