// Stand-in server's console: loads the plugin jar, then runs console lines from standard input.
package stubs;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.io.File;
import java.net.*;
import java.util.*;
import java.util.concurrent.atomic.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public final class Console implements CommandSender {
    private final Server server;

    public Console(Server server) { this.server = server; }
    /**
     * Every node passes here; Bukkit's console is an operator, so nodes whose default is false
     * fail there.
     */
    public boolean hasPermission(String permission) { return true; }
    public String getName() { return "CONSOLE"; }
    public void sendMessage(String message) { Player.print("CONSOLE", message); }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        if (args[0].equals("WorldGuard")) {
            server.installWorldGuard();
        }
        var plugin = server.load(new URLClassLoader(new URL[] {new File(args[args.length - 1]).toURI().toURL()}));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            new Console(server).run(line);
        }
        plugin.onDisable();
    }

    public void run(String line) {
        String[] words = line.split(" ");
        String[] args = line.substring(line.indexOf('/') + 1).split(" ", -1);
        PluginCommand command = server.commands.get(args[0]);
        String[] rest = Arrays.copyOfRange(args, 1, args.length);
        try {
            switch (words[0]) {
                case "join" -> server.players.put(words[1], new Player(words[1], new Location(server.world, 0, 64, 0, 0, 0), Set.of(Arrays.copyOfRange(words, 2, words.length))));
                case "tp" -> player(words[1]).location = new Location(server.world,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0);
                case "gamemode" -> player(words[1]).gameMode = GameMode.valueOf(words[2].toUpperCase());
                case "region" -> WorldGuard.getInstance().getRegionContainer().computeIfAbsent("world", world -> new RegionManager())
                        .put(words[1], new ProtectedRegion(words[1], Arrays.stream(words, 2, 8).mapToInt(Integer::parseInt).toArray()));
                case "tab" -> System.out.println(command.tabCompleter.onTabComplete(words[1].equals("console") ? this : player(words[1]), command, args[0], rest));
                case "click" -> {
                    Player player = player(words[1]);
                    int before = player.launched.size();
                    var event = new PlayerInteractEvent(player, Action.valueOf(words[2].toUpperCase()), player.inventory.isEmpty() ? null : player.inventory.get(0),
                            EquipmentSlot.valueOf(words.length > 3 ? words[3] : "HAND"), new AtomicBoolean());
                    System.out.println("cancelled: " + server.callEvent(event).cancelled());
                    for (Fireball fireball : player.launched.subList(before, player.launched.size())) {
                        System.out.println("fireball: velocity " + fireball.velocity + ", yield " + fireball.yield + ", incendiary " + fireball.incendiary + ", tags " + fireball.data);
                    }
                }
                case "hit" -> {
                    Fireball fireball = player(words[1]).launched.get(player(words[1]).launched.size() - 1);
                    Player player = server.getPlayerExact(words[2]);
                    var damage = server.callEvent(new EntityDamageByEntityEvent(fireball, player != null ? player : new Entity(null), 6.0D, new AtomicBoolean()));
                    double taken = damage.cancelled().get() ? 0.0D : damage.damage();
                    if (player != null) {
                        player.setHealth(Math.max(0.0D, player.getHealth() - taken));
                    }
                    var explosion = server.callEvent(new EntityExplodeEvent(fireball, new ArrayList<>(List.of(new Block(), new Block(), new Block())), new AtomicReference<>(fireball.yield)));
                    System.out.println(words[2] + (player != null ? " health: " + player.getHealth() : " took damage: " + taken)
                            + ", blocks destroyed: " + explosion.blockList().size() + ", yield: " + explosion.yield());
                }
                default -> command.executor.onCommand(line.startsWith("/") ? this : player(words[0]), command, args[0], rest);
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    private Player player(String name) {
        return Objects.requireNonNull(server.getPlayerExact(name), "unknown player " + name);
    }
}
