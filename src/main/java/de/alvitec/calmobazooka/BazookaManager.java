/*
 * Builds the bazooka item and recognises it by a byte flag in its persistent data, fires tagged
 * fireballs under a per-player cooldown, and turns config paths into chat messages, action-bar
 * messages and sounds. Each setting is read from the plugin config at the moment it is used, so no
 * value is cached here. The listener relies on the item flag to send clicks to shoot, and on the
 * projectile tag to tell these fireballs apart from others in explosion and damage events.
 */
package de.alvitec.calmobazooka;

import de.alvitec.calmobazooka.util.ColorUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public final class BazookaManager {

    private final CalmoBazooka plugin;
    /**
     * Holds each player's last counted shot in epoch milliseconds. A player without an entry
     * counts as never having fired, and players with the cooldown bypass permission are never
     * stamped.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public BazookaManager(CalmoBazooka plugin) {
        this.plugin = plugin;
    }

    public ItemStack createBazooka() {
        Material material = Material.matchMaterial(plugin.getConfig().getString("item.material", "CARROT_ON_A_STICK"));
        // An unknown material name in the config falls back to the carrot-on-a-stick item instead
        // of failing.
        if (material == null) {
            material = Material.CARROT_ON_A_STICK;
        }

        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        if (meta != null) {
            int cooldownSeconds = plugin.getConfig().getInt("settings.cooldown-seconds", 60);
            double hearts = plugin.getConfig().getDouble("settings.damage-hearts", 4.0D);

            meta.setDisplayName(ColorUtil.color(plugin.getConfig().getString("item.name", "&c&lBazooka")));
            // Lore placeholders are filled before colour codes are applied. With damage-hearts 4.0
            // and a 60 second cooldown, "%hearts%" becomes "4" and "%cooldown%" becomes "60".
            meta.setLore(plugin.getConfig().getStringList("item.lore").stream()
                    .map(line -> line
                            .replace("%cooldown%", String.valueOf(cooldownSeconds))
                            .replace("%hearts%", formatNumber(hearts)))
                    .map(ColorUtil::color)
                    .toList());

            int customModelData = plugin.getConfig().getInt("item.custom-model-data", 0);
            // Zero or a negative value leaves the model data unset.
            if (customModelData > 0) {
                meta.setCustomModelData(customModelData);
            }

            // isBazooka looks for this flag, but it checks only that the item key is present with
            // byte type, not its value.
            meta.getPersistentDataContainer().set(plugin.getItemKey(), PersistentDataType.BYTE, (byte) 1);
            item.setItemMeta(meta);
        }

        return item;
    }

    public boolean isBazooka(ItemStack item) {
        if (item == null || item.getType().isAir() || !item.hasItemMeta()) {
            return false;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return false;
        }

        return meta.getPersistentDataContainer().has(plugin.getItemKey(), PersistentDataType.BYTE);
    }

    public void shoot(Player player) {
        if (!player.hasPermission("calmobazooka.bypass.cooldown")) {
            long remaining = getRemainingCooldown(player);
            if (remaining > 0L) {
                actionBar(player, "messages.cooldown", "%time%", String.valueOf(remaining));
                playSound(player, "sounds.cooldown");
                return;
            }
            // The timestamp is taken before the fireball is launched, so the cooldown starts at
            // the shot itself.
            cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
        }

        Fireball fireball = player.launchProjectile(Fireball.class);
        Vector velocity = player.getLocation().getDirection().normalize()
                .multiply(plugin.getConfig().getDouble("settings.velocity", 1.65D));
        fireball.setVelocity(velocity);
        fireball.setShooter(player);
        fireball.setYield((float) plugin.getConfig().getDouble("settings.fireball-yield", 0.0D));
        fireball.setIsIncendiary(plugin.getConfig().getBoolean("settings.incendiary", false));
        // The shooter's UUID is stored under the projectile key, and hasProjectileKey checks only
        // that the key is present.
        fireball.getPersistentDataContainer().set(plugin.getProjectileKey(), PersistentDataType.STRING, player.getUniqueId().toString());

        actionBar(player, "messages.fired");
        playSound(player, "sounds.shoot");
    }

    public long getRemainingCooldown(Player player) {
        long cooldownMillis = plugin.getConfig().getLong("settings.cooldown-seconds", 60L) * 1000L;
        // A player with no entry gets 0, so elapsed is the whole current epoch time and the
        // cooldown is over.
        long last = cooldowns.getOrDefault(player.getUniqueId(), 0L);
        long elapsed = System.currentTimeMillis() - last;
        // With a 60 s cooldown and 58,500 ms elapsed, 1,500 ms remain and (1500 + 999) / 1000
        // gives 2, so a blocked player never sees 0.
        if (elapsed >= cooldownMillis) {
            return 0L;
        }
        // remaining seconds, rounded up
        return ((cooldownMillis - elapsed) + 999L) / 1000L;
    }

    public double getDamage() {
        // Damage is configured in hearts, and each heart is two health points, so 4.0 hearts
        // yields 8.0.
        return plugin.getConfig().getDouble("settings.damage-hearts", 4.0D) * 2.0D;
    }

    public boolean hasProjectileKey(Fireball fireball) {
        return fireball.getPersistentDataContainer().has(plugin.getProjectileKey(), PersistentDataType.STRING);
    }

    public void playSound(Player player, String path) {
        // Each sound section is opt-in, so a missing enabled flag means silence. For
        // "sounds.shoot" the sound, volume and pitch are read from sub-keys of that path.
        if (!plugin.getConfig().getBoolean(path + ".enabled", false)) {
            return;
        }

        String soundName = plugin.getConfig().getString(path + ".sound", "ENTITY_EXPERIENCE_ORB_PICKUP");
        float volume = (float) plugin.getConfig().getDouble(path + ".volume", 1.0D);
        float pitch = (float) plugin.getConfig().getDouble(path + ".pitch", 1.0D);
        // The sound plays at the player's own location and only for that player.
        player.playSound(player.getLocation(), toSoundKey(soundName), volume, pitch);
    }

    public void send(CommandSender sender, String path, String... replacements) {
        // A missing message path prints a visible text naming the path instead of null.
        sender.sendMessage(ColorUtil.color(apply(plugin.getConfig().getString(path, "&cMissing message: " + path), replacements)));
    }

    public void actionBar(Player player, String path, String... replacements) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                TextComponent.fromLegacyText(ColorUtil.color(apply(plugin.getConfig().getString(path, "&cMissing message: " + path), replacements))));
    }

    public String apply(String text, String... replacements) {
        String prefix = plugin.getConfig().getString("messages.prefix", "&c&lBazooka &8» &7");
        String result = text.replace("%prefix%", prefix);
        // Replacements are read as search/value pairs, and an odd trailing element is ignored. The
        // prefix is substituted first, so a pair can also match text inside the prefix.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            result = result.replace(replacements[i], replacements[i + 1]);
        }
        return result;
    }

    private String formatNumber(double value) {
        // Whole numbers drop the decimal part: 4.0 prints "4", while 4.5 stays "4.5".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    // Turns an enum-style name like ENTITY_EXPERIENCE_ORB_PICKUP into entity.experience_orb.pickup
    private String toSoundKey(String soundName) {
        if (soundName == null || soundName.isBlank()) {
            return "entity.experience_orb.pickup";
        }

        String value = soundName.toLowerCase();
        // A name that already contains a dot or colon is taken as a finished key and is only
        // lowercased.
        if (value.contains(".") || value.contains(":")) {
            return value;
        }

        String[] parts = value.split("_");
        // With fewer than three underscore parts there is no middle section, so the lowercased
        // name is returned unchanged.
        if (parts.length < 3) {
            return value;
        }

        // The first and last parts become the outer segments, and all middle parts are rejoined
        // with underscores, so BLOCK_NOTE_BLOCK_PLING gives block.note_block.pling.
        StringBuilder key = new StringBuilder(parts[0]).append('.');
        for (int i = 1; i < parts.length - 1; i++) {
            if (i > 1) {
                key.append('_');
            }
            key.append(parts[i]);
        }
        return key.append('.').append(parts[parts.length - 1]).toString();
    }
}
