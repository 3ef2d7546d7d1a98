// Stand-in for the server API: a player that prints what it reads and hears.
package org.bukkit.entity;

import java.util.*;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    public final List<Fireball> launched = new ArrayList<>();
    public final PlayerInventory inventory = new PlayerInventory();
    public GameMode gameMode = GameMode.SURVIVAL;
    private final String name;
    private final Set<String> permissions;
    private double health = 20.0D;

    public Player(String name, Location location, Set<String> permissions) {
        super(location);
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    /**
     * Only the nodes given at join count; Bukkit also weighs operator status and permission
     * defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public GameMode getGameMode() { return gameMode; }
    public double getHealth() { return health; }
    public PlayerInventory getInventory() { return inventory; }
    public Player spigot() { return this; }
    public void sendMessage(String message) { print(name, "chat: " + message); }
    public void playSound(Location location, String sound, float volume, float pitch) { print(name, "sound: " + sound + " " + volume + " " + pitch); }

    public void sendMessage(ChatMessageType type, BaseComponent... components) {
        print(name, (type == ChatMessageType.ACTION_BAR ? "action bar: " : "chat: ") + BaseComponent.toLegacyText(components));
    }

    /**
     * Always makes a Fireball with no velocity here; Bukkit spawns the type that is asked for.
     */
    public <T> T launchProjectile(Class<T> type) {
        launched.add(new Fireball(location));
        return type.cast(launched.get(launched.size() - 1));
    }

    /**
     * Only negative values throw here; Bukkit also rejects health above the maximum.
     */
    public void setHealth(double health) {
        if (health < 0.0D) {
            throw new IllegalArgumentException("negative health " + health);
        }
        this.health = health;
    }

    public static void print(String receiver, String line) { System.out.println(receiver + " " + ChatColor.stripColor(line)); }
}
