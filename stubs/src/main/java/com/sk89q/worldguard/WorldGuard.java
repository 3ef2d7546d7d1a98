// Stand-in for WorldGuard: one instance that is its own platform.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public record WorldGuard(RegionContainer getRegionContainer) {
    private static final WorldGuard INSTANCE = new WorldGuard(new RegionContainer());

    public static WorldGuard getInstance() { return INSTANCE; }
    public WorldGuard getPlatform() { return this; }
}
