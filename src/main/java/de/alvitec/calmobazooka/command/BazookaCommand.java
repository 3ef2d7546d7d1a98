/*
 * Handles the bazooka command and its tab completion. The first argument picks give or reload,
 * each needing the permission calmobazooka. followed by that word, and give puts a new item from
 * BazookaManager.createBazooka into the target's inventory. Every reply goes through
 * BazookaManager.send with a message key, plus a %player% replacement where a name is shown.
 */
package de.alvitec.calmobazooka.command;

import de.alvitec.calmobazooka.BazookaManager;
import de.alvitec.calmobazooka.CalmoBazooka;

import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public final class BazookaCommand implements CommandExecutor, TabCompleter {

    private static final List<String> SUBCOMMANDS = List.of("give", "reload");

    private final CalmoBazooka plugin;
    private final BazookaManager bazookaManager;

    public BazookaCommand(CalmoBazooka plugin, BazookaManager bazookaManager) {
        this.plugin = plugin;
        this.bazookaManager = bazookaManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments give an empty sub-command, which SUBCOMMANDS lacks, so the sender gets the
        // usage message.
        String sub = args.length > 0 ? args[0].toLowerCase(Locale.ROOT) : "";
        // Without a name the sender receives it, so it must be a player.
        String name = args.length > 1 ? args[1] : sender instanceof Player ? sender.getName() : null;
        // This is resolved for reload too but only read by give; a name that matches no online
        // player leaves target null.
        Player target = name == null ? null : plugin.getServer().getPlayerExact(name);
        // Usage is checked before permission, so the console running give with no name gets the
        // usage line rather than a permission or not-found reply.
        if (!SUBCOMMANDS.contains(sub) || sub.equals("give") && name == null) {
            bazookaManager.send(sender, "messages.usage");
        } else if (!sender.hasPermission("calmobazooka." + sub)) {
            bazookaManager.send(sender, "messages.no-permission");
        } else if (sub.equals("reload")) {
            plugin.reloadConfig();
            bazookaManager.send(sender, "messages.reloaded");
        } else if (target == null) {
            bazookaManager.send(sender, "messages.player-not-found", "%player%", name);
        } else {
            target.getInventory().addItem(bazookaManager.createBazooka());
            bazookaManager.send(target, "messages.received");
            // A player giving to themselves gets only the received message, not also the given
            // one.
            if (target != sender) {
                bazookaManager.send(sender, "messages.given", "%player%", name);
            }
        }
        // Returning true on every path keeps Bukkit from also sending the command's usage text
        // from plugin.yml.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The first word completes from the sub-commands the sender may use. The second completes
        // from online player names, only after give in any case. Later words get nothing.
        List<String> options = args.length == 1 ? SUBCOMMANDS.stream().filter(sub -> sender.hasPermission("calmobazooka." + sub)).toList()
                : args.length == 2 && args[0].equalsIgnoreCase("give") ? plugin.getServer().getOnlinePlayers().stream().map(Player::getName).toList()
                : List.of();
        // Keeps options whose lower-cased form starts with the last typed word, so RE keeps reload
        // and an empty last word keeps all.
        return options.stream().filter(option -> option.toLowerCase(Locale.ROOT).startsWith(args[args.length - 1].toLowerCase(Locale.ROOT))).toList();
    }
}
