// Stand-in for the server API.
package org.bukkit.event.entity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/**
 * No setCancelled here, unlike Bukkit's cancellable event.
 */
public record EntityExplodeEvent(Entity getEntity, List<Block> blockList, AtomicReference<Float> yield) {
    public void setYield(float value) { yield.set(value); }
}
