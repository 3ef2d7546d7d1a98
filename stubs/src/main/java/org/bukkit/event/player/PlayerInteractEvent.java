// Stand-in for the server API.
package org.bukkit.event.player;

import java.util.concurrent.atomic.AtomicBoolean;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.*;

public record PlayerInteractEvent(Player getPlayer, Action getAction, ItemStack getItem, EquipmentSlot getHand, AtomicBoolean cancelled) {
    /**
     * Only sets a flag; Bukkit's setCancelled denies both block and item use.
     */
    public void setCancelled(boolean cancel) { cancelled.set(cancel); }
}
