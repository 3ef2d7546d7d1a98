// Stand-in for WorldGuard.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.*;
import java.util.stream.Collectors;

/**
 * A map of regions here; WorldGuard's manager holds them behind getRegion and getRegions.
 */
public class RegionManager extends HashMap<String, ProtectedRegion> {
    public ApplicableRegionSet getApplicableRegions(BlockVector3 point) {
        return values().stream().filter(region -> region.contains(point)).collect(Collectors.toCollection(ApplicableRegionSet::new));
    }
}
