/*
 * Each test starts a fresh Server in a temporary folder, loads the plugin from the test class
 * path, then feeds it console lines such as join, click, hit, tab, region, tp and commands, and
 * compares what gets printed. Config changes are made by text replacement in config.yml through
 * console, and the tests that make them run /bazooka reload in the same lines. The server field is
 * replaced on every start, while the folder and its files last for the whole test.
 */
package de.alvitec.calmobazooka;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Fireball;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import stubs.Console;

// The plugin as the stand-in server loads it, driven through its console.
class CalmoBazookaTest {

    /**
     * Joins Steve with the use and cooldown-bypass nodes and gives him a bazooka from the console,
     * so each of his later clicks fires.
     */
    static final String STEVE = "join Steve calmobazooka.use calmobazooka.bypass.cooldown\n/bazooka give Steve\n";
    /**
     * Begins with a newline so it can follow other lines directly.
     */
    static final String CLICK = "\nclick Steve right_click_air";

    @TempDir
    Path folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        start(false);
    }

    /**
     * A second call in one test builds a new Server over the same folder, so files written before,
     * like an edited config.yml, are kept.
     */
    void start(boolean worldGuard) throws Exception {
        server = new Server(folder.toFile());
        if (worldGuard) {
            server.installWorldGuard();
        }
        server.load(getClass().getClassLoader());
    }

    // Replaces (from, to) pairs in config.yml, then runs the console lines; what they print, less the message prefix.
    String console(String lines, String... pairs) throws IOException {
        Path config = folder.resolve("plugins/CalmoBazooka/config.yml");
        // Pairs apply in order to the file's current text, so a later pair sees the earlier ones;
        // a from-string that is not found changes nothing.
        for (int i = 0; i < pairs.length; i += 2) {
            Files.writeString(config, Files.readString(config).replace(pairs[i], pairs[i + 1]));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Players and the console print to System.out, so it is swapped for a buffer while the
        // lines run. Console.run prints each line's errors itself, so the restore is reached.
        System.setOut(new PrintStream(out, true, UTF_8));
        lines.lines().forEach(new Console(server)::run);
        System.setOut(stdout);
        return out.toString(UTF_8).replace("Bazooka » ", "");
    }

    ItemMeta item(String player) {
        // Reads the first inventory slot, so it expects the bazooka to be the player's first item.
        return server.getPlayerExact(player).inventory.get(0).getItemMeta();
    }

    @Test
    void enableWritesTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
        Path config = folder.resolve("plugins/CalmoBazooka/config.yml");
        assertTrue(Files.readString(config).contains("blocked-regions: [spawn]"));
        Files.writeString(config, "mine: 1\n");
        // Restarting over the same folder must leave an existing config.yml as it is.
        start(false);
        assertEquals("mine: 1\n", Files.readString(config));
    }

    @Test
    void giveHandsOutTheConfiguredBazookaAndAnswersEachCase() throws Exception {
        // Steve gives himself a bazooka (one message) and then Alex (one message each). He then
        // names an offline player. Alex lacks the give node, and the console without a name gets
        // the usage line.
        assertEquals("Steve chat: You got a bazooka.\nAlex chat: You got a bazooka.\nSteve chat: Gave Alex a bazooka.\n"
                + "Steve chat: Nobody is not online.\nAlex chat: No permission.\nCONSOLE Usage: /bazooka <give [player]|reload>\n", console("join Steve calmobazooka.give\njoin Alex\nSteve /bazooka give\nSteve /bazooka give Alex\n"
                + "Steve /bazooka give Nobody\nAlex /bazooka give\n/bazooka give"));
        assertEquals("§c§lBazooka", item("Steve").displayName);
        assertEquals(List.of("§7Cooldown: §f60s", "§7Damage: §f4 hearts"), item("Steve").lore);
        // With the bundled model data of 0, no custom model data is set.
        assertNull(item("Steve").customModelData);
    }

    @Test
    void reloadReadsTheEditedConfigForTheNextItem() throws Exception {
        // The pairs rename the item, set hearts to 2.5 and model data to 7; only the reload's
        // reply is printed.
        assertEquals("CONSOLE Config reloaded.\n", console("join Bob\n/bazooka reload", "&c&lBazooka'", "Rocket'", "hearts: 4.0", "hearts: 2.5", "data: 0", "data: 7"));
        console("/bazooka give Bob");
        assertEquals("Rocket", item("Bob").displayName);
        assertEquals("§7Damage: §f2.5 hearts", item("Bob").lore.get(1));
        assertEquals(7, item("Bob").customModelData);
    }

    @Test
    void tabCompletesPermittedSubCommandsAndOnlinePlayers() throws Exception {
        // Steve holds only the give node, so an empty word offers [give]. The console has every
        // node, and RE matches reload. The word a matches Alex, ignoring case. Alex has no nodes,
        // and a third word gets nothing.
        assertEquals("[give]\n[reload]\n[Alex]\n[]\n[]\n", console("join Steve calmobazooka.give\njoin Alex\ntab Steve /bazooka \n"
                + "tab console /bazooka RE\ntab Steve /bazooka give a\ntab Alex /bazooka \ntab Steve /bazooka give Alex "));
    }

    @Test
    void aClickWithTheBazookaInTheMainHandLaunchesATaggedFireball() throws Exception {
        // Facing yaw 0, pitch 0 gives the direction (-0, -0, 1), so with 1.65 replaced by 2.0 the
        // velocity is (-0, -0, 2.0); yield becomes 2.5 and incendiary true.
        assertTrue(console(STEVE + "/bazooka reload\nclick Steve left_click_block", "1.65", "2.0", "yield: 0.0", "yield: 2.5", "ary: false", "ary: true").contains("Steve action bar: Fired!\nSteve sound: entity.generic.explode 1.0 1.0\ncancelled: true\n"
                + "fireball: velocity Vector[x=-0.0, y=-0.0, z=2.0], yield 2.5, incendiary true, tags {calmobazooka:bazooka_projectile="));

        console("join Alex calmobazooka.use");
        server.getPlayerExact("Alex").inventory.add(new ItemStack(Material.STICK));
        // The off hand, a physical action and a player holding a plain stick each leave the event
        // uncancelled and fire nothing.
        assertEquals("cancelled: false\n".repeat(3), console("click Steve right_click_air OFF_HAND\nclick Steve physical\nclick Alex right_click_air"));
    }

    @Test
    void refusesWithoutPermissionAndDuringTheCooldownUnlessBypassed() throws Exception {
        // Three parts mean two fireballs, so the second click was not held back by the cooldown.
        assertEquals(3, console(STEVE + CLICK + CLICK).split("fireball:").length);
        // Al has no bypass node, so his second click within the cooldown is refused.
        assertTrue(console("join Al calmobazooka.use\n/bazooka give Al\nclick Al right_click_air\nclick Al right_click_air")
                .endsWith("Al action bar: Wait 60s.\nAl sound: block.note_block.bass 1.0 1.0\ncancelled: true\n"));
        // Guest lacks calmobazooka.use.
        assertTrue(console("join Guest\n/bazooka give Guest\nclick Guest right_click_air").endsWith("Guest action bar: No permission.\ncancelled: true\n"));
    }

    @Test
    void aHitReplacesPlayerDamageAndTheExplosionSparesBlocksUnlessConfigured() throws Exception {
        String output = console(STEVE + CLICK + "\njoin Alex\njoin Bob\ngamemode Bob creative\n" + "hit Steve Alex\n".repeat(3) + "hit Steve Bob\nhit Steve Zombie");
        // Each hit on a survival player takes 8 health instead of the event's 6, so Alex goes 20,
        // 12, 4, then 0. Bob, in creative, keeps 20, and the non-player Zombie takes the plain
        // 6.0.
        assertEquals(List.of("Alex health: 12.0", "Alex health: 4.0", "Alex health: 0.0", "Bob health: 20.0", "Zombie took damage: 6.0"),
                output.lines().filter(line -> line.contains(", blocks")).map(line -> line.split(",")[0]).toList());
        // One hurt sound for each of Alex's three hits gives four parts.
        assertEquals(4, output.split("Alex sound: entity.player.hurt").length);
        // With the bundled config the explosion keeps its blocks and has no yield.
        assertTrue(output.endsWith(", blocks destroyed: 0, yield: 0.0\n"));
        // Switching damage: false to true and yield to 3.0 lets the three listed blocks go.
        assertTrue(console("/bazooka reload\nhit Steve Zombie", "damage: false", "damage: true", "yield: 0.0", "yield: 3.0").endsWith("blocks destroyed: 3, yield: 3.0\n"));
        // An untagged fireball now ends Steve's launched list, so the next hit uses it. Its
        // explosion is left alone: all three blocks go and the yield stays 1.0, even with the
        // option switched off again.
        server.getPlayerExact("Steve").launchProjectile(Fireball.class);
        assertTrue(console("/bazooka reload\nhit Steve Zombie", "damage: true", "damage: false").endsWith("blocks destroyed: 3, yield: 1.0\n"));
    }

    @Test
    void soundNamesBecomeKeys() throws Exception {
        // Holds the sound text now in config.yml, which the next case replaces.
        String previous = "ENTITY_GENERIC_EXPLODE";
        console(STEVE);
        // An enum-style name is lower-cased, a namespaced one keeps its colon and is lower-cased,
        // and a blank value falls back to entity.experience_orb.pickup.
        for (String[] sound : new String[][] {{"AMBIENT_CAVE", "ambient_cave"}, {"Mod:Loud_Big_Boom", "mod:loud_big_boom"}, {"' '", "entity.experience_orb.pickup"}}) {
            assertTrue(console("/bazooka reload" + CLICK, previous, sound[0]).contains("Steve sound: " + sound[1] + " 1.0 1.0\n"));
            previous = sound[0];
        }
    }

    @Test
    void blockedRegionsRefuseFiringUnlessBypassedOutsideOrTurnedOff() throws Exception {
        start(true);
        // The region Spawn covers the join point (0, 64, 0) and matches the configured spawn
        // despite its capital letter.
        assertTrue(console("region Spawn -5 0 -5 5 100 5\n" + STEVE + CLICK).endsWith("Steve action bar: Not here.\ncancelled: true\n"));
        assertTrue(console("join Admin calmobazooka.use calmobazooka.bypass.regions\n/bazooka give Admin\nclick Admin right_click_air").contains("fireball:"));
        // The point (50, 50) lies outside the region's -5 to 5 square.
        assertTrue(console("tp Steve 50 64 50" + CLICK).contains("fireball:"));
        // Regions are only stored for the world named world, so a player in nether is outside all
        // of them.
        server.getPlayerExact("Steve").location = new Location(new World("nether"), 0, 64, 0, 0, 0);
        assertTrue(console(CLICK).contains("fireball:"));
        // Setting the enabled key that precedes bypass to false lets Steve fire back at the join
        // point.
        assertTrue(console("/bazooka reload\ntp Steve 0 64 0" + CLICK, "enabled: true\n  bypass", "enabled: false\n  bypass").contains("fireball:"));
    }
}
