// Stand-in for the server API.
package org.bukkit.event.entity;

import java.util.concurrent.atomic.AtomicBoolean;
import org.bukkit.entity.Entity;

/**
 * No setDamage here; Bukkit's event also lets handlers change the damage.
 */
public record EntityDamageByEntityEvent(Entity getDamager, Entity getEntity, double damage, AtomicBoolean cancelled) {
    public void setCancelled(boolean cancel) { cancelled.set(cancel); }
}
