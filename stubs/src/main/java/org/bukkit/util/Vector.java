// Stand-in for the server API.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
    /**
     * Returns new vectors; Bukkit's normalize and multiply change this one.
     */
    public Vector normalize() { return multiply(1.0D / Math.sqrt(x * x + y * y + z * z)); }
    public Vector multiply(double factor) { return new Vector(x * factor, y * factor, z * factor); }
}
