// Stand-in for the server API.
package org.bukkit;

import java.util.Arrays;

public enum Material {
    AIR, CARROT_ON_A_STICK, STICK;

    public boolean isAir() { return this == AIR; }

    /**
     * Exact names only; Bukkit also strips a minecraft: prefix and turns spaces into underscores.
     */
    public static Material matchMaterial(String name) {
        return Arrays.stream(values()).filter(material -> material.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
