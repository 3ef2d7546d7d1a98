// Stand-in for WorldGuard.
package com.sk89q.worldguard.protection;

/**
 * A list here; WorldGuard's ApplicableRegionSet is an interface.
 */
public class ApplicableRegionSet extends java.util.ArrayList<com.sk89q.worldguard.protection.regions.ProtectedRegion> {}
