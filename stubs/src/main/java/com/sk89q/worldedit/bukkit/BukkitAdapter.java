// Stand-in for WorldEdit: a world is adapted to its name.
package com.sk89q.worldedit.bukkit;

public final class BukkitAdapter {
    public static String adapt(org.bukkit.World world) { return world.name(); }
}
