/*
 * Decides whether a player is barred from firing at their current position.
 */
package de.alvitec.calmobazooka.region;

import org.bukkit.entity.Player;

public interface RegionProtection {

    boolean isBlocked(Player player);
}
