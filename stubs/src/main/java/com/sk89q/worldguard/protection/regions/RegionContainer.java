// Stand-in for WorldGuard.
package com.sk89q.worldguard.protection.regions;

/**
 * A map by world name here; WorldGuard's get takes an adapted world.
 */
public class RegionContainer extends java.util.HashMap<String, com.sk89q.worldguard.protection.managers.RegionManager> {}
