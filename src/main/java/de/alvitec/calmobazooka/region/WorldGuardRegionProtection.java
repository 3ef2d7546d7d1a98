/*
 * Blocks firing when the player's block position lies in any WorldGuard region whose ID appears in
 * the configured list, compared case-insensitively. The config is read again on every call. The
 * bypass permission and an empty list both return early, before any region lookup.
 */
package de.alvitec.calmobazooka.region;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import de.alvitec.calmobazooka.CalmoBazooka;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class WorldGuardRegionProtection implements RegionProtection {

    private final CalmoBazooka plugin;

    public WorldGuardRegionProtection(CalmoBazooka plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean isBlocked(Player player) {
        if (!plugin.getConfig().getBoolean("worldguard.enabled", true)) {
            return false;
        }

        String bypassPermission = plugin.getConfig().getString("worldguard.bypass-permission", "calmobazooka.bypass.regions");
        // When the bypass permission is blank or missing, no player can bypass the check through
        // it.
        if (bypassPermission != null && !bypassPermission.isBlank() && player.hasPermission(bypassPermission)) {
            return false;
        }

        Set<String> blockedRegions = getBlockedRegions();
        if (blockedRegions.isEmpty()) {
            return false;
        }

        Location location = player.getLocation();
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager regionManager = container.get(BukkitAdapter.adapt(location.getWorld()));
        // A world without a region manager has no regions to test, so firing is allowed.
        if (regionManager == null) {
            return false;
        }

        // Only the block the player stands in counts, and every region that covers that block is
        // then tested.
        ApplicableRegionSet regions = regionManager.getApplicableRegions(BlockVector3.at(
                location.getBlockX(),
                location.getBlockY(),
                location.getBlockZ()));

        for (ProtectedRegion region : regions) {
            // Region IDs are lowercased to match the lowercased config entries, so "Spawn" in the
            // config blocks a region whose ID is "spawn".
            if (blockedRegions.contains(region.getId().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }

        return false;
    }

    private Set<String> getBlockedRegions() {
        Set<String> regions = new HashSet<>();
        for (String region : plugin.getConfig().getStringList("worldguard.blocked-regions")) {
            // Blank entries are dropped, so an empty line in the list can never match. The set is
            // rebuilt on every call to isBlocked.
            if (region != null && !region.isBlank()) {
                regions.add(region.toLowerCase(Locale.ROOT));
            }
        }
        return regions;
    }
}
