/*
 * Serves as the plugin entry point. At enable it writes the default config, creates the two
 * persistent-data keys, builds the manager and picks a region check once. It then wires the
 * bazooka command and the event listener to these objects.
 */
package de.alvitec.calmobazooka;

import de.alvitec.calmobazooka.command.BazookaCommand;
import de.alvitec.calmobazooka.listener.BazookaListener;
import de.alvitec.calmobazooka.region.NoRegionProtection;
import de.alvitec.calmobazooka.region.RegionProtection;
import de.alvitec.calmobazooka.region.WorldGuardRegionProtection;
import de.alvitec.calmobazooka.util.ColorUtil;

import org.bukkit.NamespacedKey;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class CalmoBazooka extends JavaPlugin {

    private NamespacedKey itemKey;
    private NamespacedKey projectileKey;
    private BazookaManager bazookaManager;
    private RegionProtection regionProtection;

    @Override
    public void onEnable() {
        // Copies the bundled config only when none exists yet, and it must run first because every
        // later step reads config values.
        saveDefaultConfig();

        // The keys must exist before the manager is used, since the manager tags items and
        // projectiles with them.
        itemKey = new NamespacedKey(this, "bazooka_item");
        projectileKey = new NamespacedKey(this, "bazooka_projectile");
        bazookaManager = new BazookaManager(this);
        regionProtection = createRegionProtection();

        BazookaCommand command = new BazookaCommand(this, bazookaManager);
        PluginCommand pluginCommand = getCommand("bazooka");
        // getCommand returns null when the command is not declared in the plugin description, and
        // in that case the command stays unbound.
        if (pluginCommand != null) {
            pluginCommand.setExecutor(command);
            pluginCommand.setTabCompleter(command);
        }

        getServer().getPluginManager().registerEvents(new BazookaListener(this, bazookaManager, regionProtection), this);
        getLogger().info(ColorUtil.strip("CalmoBazooka enabled!"));
    }

    @Override
    public void onDisable() {
        getLogger().info("CalmoBazooka disabled!");
    }

    public NamespacedKey getItemKey() {
        return itemKey;
    }

    public NamespacedKey getProjectileKey() {
        return projectileKey;
    }

    private RegionProtection createRegionProtection() {
        // The implementation is chosen once here and is not swapped later, so turning the flag off
        // never replaces a WorldGuard-backed check with the no-op one.
        if (!getConfig().getBoolean("worldguard.enabled", true)) {
            return new NoRegionProtection();
        }

        if (getServer().getPluginManager().getPlugin("WorldGuard") == null) {
            getLogger().info("WorldGuard not found. Region blocking is disabled.");
            return new NoRegionProtection();
        }

        getLogger().info("WorldGuard found. Region blocking is enabled.");
        return new WorldGuardRegionProtection(this);
    }
}
