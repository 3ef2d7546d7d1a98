// Stand-in for WorldGuard: a cuboid between corners x1 y1 z1 and x2 y2 z2.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

public record ProtectedRegion(String getId, int... corners) {
    public boolean contains(BlockVector3 point) {
        return between(point.x(), 0) && between(point.y(), 1) && between(point.z(), 2);
    }

    private boolean between(int value, int axis) {
        return value >= Math.min(corners[axis], corners[axis + 3]) && value <= Math.max(corners[axis], corners[axis + 3]);
    }
}
