/*
 * Sends player clicks with a flagged bazooka through permission and region checks to the manager's
 * shoot method. It also adjusts explosion and damage events for fireballs that carry the
 * projectile tag. Those explosions lose their block list unless block damage is enabled, and hits
 * on players are replaced by a fixed health loss.
 */
package de.alvitec.calmobazooka.listener;

import de.alvitec.calmobazooka.BazookaManager;
import de.alvitec.calmobazooka.CalmoBazooka;
import de.alvitec.calmobazooka.region.RegionProtection;

import org.bukkit.GameMode;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public final class BazookaListener implements Listener {

    private final CalmoBazooka plugin;
    private final BazookaManager bazookaManager;
    private final RegionProtection regionProtection;

    public BazookaListener(CalmoBazooka plugin, BazookaManager bazookaManager, RegionProtection regionProtection) {
        this.plugin = plugin;
        this.bazookaManager = bazookaManager;
        this.regionProtection = regionProtection;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onUse(PlayerInteractEvent event) {
        // Only main-hand events pass, so a single click is not handled a second time for the off
        // hand.
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }

        Action action = event.getAction();
        if (action != Action.LEFT_CLICK_AIR
                && action != Action.LEFT_CLICK_BLOCK
                && action != Action.RIGHT_CLICK_AIR
                && action != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();
        if (!bazookaManager.isBazooka(event.getItem())) {
            return;
        }

        // Cancelling comes before the permission and region checks, so the item's normal use is
        // suppressed even when the shot is refused.
        event.setCancelled(true);

        if (!player.hasPermission("calmobazooka.use")) {
            bazookaManager.actionBar(player, "messages.no-permission");
            return;
        }

        if (regionProtection.isBlocked(player)) {
            bazookaManager.actionBar(player, "messages.region-blocked");
            return;
        }

        bazookaManager.shoot(player);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onExplode(EntityExplodeEvent event) {
        if (!(event.getEntity() instanceof Fireball fireball) || !bazookaManager.hasProjectileKey(fireball)) {
            return;
        }

        if (!plugin.getConfig().getBoolean("settings.block-damage", false)) {
            // Emptying the block list keeps the explosion from breaking any blocks.
            event.blockList().clear();
        }
        // The yield is applied again here with the same config value that shoot set on the
        // fireball.
        event.setYield((float) plugin.getConfig().getDouble("settings.fireball-yield", 0.0D));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Fireball fireball) || !bazookaManager.hasProjectileKey(fireball)) {
            return;
        }

        // A non-player entity returns before the event is cancelled, so it takes the normal
        // fireball damage.
        if (!(event.getEntity() instanceof Player target)) {
            return;
        }

        // The normal hit is cancelled for every player target, so creative and spectator players
        // take no damage at all.
        event.setCancelled(true);

        if (target.getGameMode() == GameMode.CREATIVE || target.getGameMode() == GameMode.SPECTATOR) {
            return;
        }

        // Health is set directly, so armour and other damage modifiers do not apply. At 20 health
        // and 8.0 damage the target drops to 12, and the floor of 0 keeps setHealth from receiving
        // a negative value.
        double newHealth = Math.max(0.0D, target.getHealth() - bazookaManager.getDamage());
        target.setHealth(newHealth);
        bazookaManager.playSound(target, "sounds.hit");
    }
}
