/*
 * Static helpers over BungeeCord's ChatColor that turn & colour codes into real ones or remove
 * colour.
 */
package de.alvitec.calmobazooka.util;

import net.md_5.bungee.api.ChatColor;

public final class ColorUtil {

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    // Translated first, so & codes go too.
    public static String strip(String text) {
        return ChatColor.stripColor(color(text));
    }
}
