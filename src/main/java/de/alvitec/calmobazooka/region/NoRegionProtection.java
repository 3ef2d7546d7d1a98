/*
 * Provides a region check that never blocks, used when region blocking is off or WorldGuard is
 * absent.
 */
package de.alvitec.calmobazooka.region;

import org.bukkit.entity.Player;

public final class NoRegionProtection implements RegionProtection {

    @Override
    public boolean isBlocked(Player player) {
        return false;
    }
}
