// Stand-in for the server API.
package org.bukkit;

import org.bukkit.util.Vector;

/**
 * Immutable here, while Bukkit's Location has setters.
 */
public record Location(World getWorld, double x, double y, double z, float yaw, float pitch) {
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }

    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }
}
