/*
 * End-to-end tests in which each method starts the server in a new temporary folder through
 * PluginTest, after writing any file the start must already see. Each then drives the server with
 * console lines, such as joins, player commands, inventory clicks, signs and balances. It checks
 * the printed replies, the files on disk and where players stand. PluginTest stops the server
 * after each test, and assertLandedWithin is the shared check of a random teleport, which
 * RulesTest also uses.
 */
package me.jalvevia.randomtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the program, as a server owner and his players would run it.
 */
class JobsTest extends PluginTest {

    /**
     * Checks the height and that x and z each lie in [min, max) of distance from the origin. For
     * example x = -2499.5 gives |-2499.5 - 0.5| = 2500, inside [2000, 5000), and so does x =
     * 2500.5; a distance equal to max fails.
     */
    static void assertLandedWithin(Location loc, int min, int max) {
        assertEquals(69.0, loc.getY(), "5 blocks above the grass, which ends at y 64");
        for (double c : new double[] {loc.getX(), loc.getZ()}) {
            // A coordinate is n or -n, plus 0.5 for the block's centre.
            double distance = Math.abs(c - 0.5);
            assertTrue(distance >= min && distance < max, c + " not within [" + min + ", " + max + ")");
        }
    }

    /**
     * The version file is written before start, so the check at startup already sees 2.0 against
     * the plug-in's 1.0 and logs the warning.
     */
    @Test
    void startWritesFilesAnswersCommandsAndStopSavesPlayers() throws Exception {
        write("update-site/7684/version", "2.0");
        start();
        String config = read("plugins/RandomTP/config.yml");
        for (String key : new String[] {"Permission: randomtp.use", "Delay Bypass Permission: randomtp.bypass",
                "Admin Permission: randomtp.admin", "Delay Enabled: true", "Delay Length: 120", "maxX: 5000",
                "minX: 2000", "maxZ: 5000", "minZ: 2000", "Blocked Worlds:\n- BlockedWorld"}) {
            assertTrue(config.contains(key), key);
        }
        assertTrue(read("plugins/RandomTP/lang.yml").contains("Prefix: '&8[&bRandomTP&8]'"));
        assertTrue(file("plugins/RandomTP/data").isDirectory());
        assertTrue(file("plugins/update").isDirectory());
        assertTrue(output().contains("[WARNING] [RandomTP] There is an update available..."));
        assertTrue(run("rtp").contains("RandomTP Commands"));
        assertTrue(run("rtpa reload").contains("Reload Complete."));

        // Slot 31 turns censoring on from its initial off, and after reload the censored reply
        // shows Steve's data was read back on enable. The second toggle turns it off, and only
        // stop is left to write that to his file.
        run("join Steve randomtp.use", "Steve /rtp settings", "slot Steve 31", "reload");
        assertTrue(run("Steve /rtp").contains("[Steve] [RandomTP] » You have been teleported."), "data loaded on enable");
        run("Steve /rtp settings", "slot Steve 31", "stop");
        assertTrue(read(dataFile("Steve")).contains("CensoredCoords: false"), "data saved on stop");
    }

    /**
     * Only Blocked Worlds is written, so the rest of config.yml, including the 2000 to 5000 range
     * checked below, comes from the defaults.
     */
    @Test
    void rtpTeleportsThePlayerToASafeRandomSpot() throws Exception {
        write("plugins/RandomTP/config.yml", "Blocked Worlds: [world]\n");
        start();
        run("join Steve randomtp.use");
        assertTrue(run("Steve /rtp").contains("[Steve] [RandomTP] » You cannot teleport in this world."));
        configure("config.yml", "Blocked Worlds", "[]");
        run("rtpa reload");
        // With censoring off, the reply gives the exact landing coordinates, which must match
        // where Steve stands.
        String said = run("Steve /rtp");
        Location loc = where("Steve");
        assertLandedWithin(loc, 2000, 5000);
        assertTrue(said.contains("[Steve] [RandomTP] You have been teleported to X:" + loc.getX() + ", Y:69.0, Z:" + loc.getZ() + "."),
                "a refusal in a blocked world records no cooldown");
        assertFalse(said.contains("/randomtp"), "no usage after a teleport");
        assertEquals("DAMAGE_RESISTANCE", player("Steve").getActivePotionEffects().get(0).getType().getName());
    }

    /**
     * The nether world gets a grass surface at the same height, so the y 69 check holds there too.
     * A number sets the range to 0 up to that number instead of the config's.
     */
    @Test
    void rtpOfAnotherPlayerUsesTheBlocksAndTheWorld() throws Exception {
        start();
        run("join Steve", "world nether GRASS_BLOCK 64", "join Admin randomtp.admin");
        run("rtp Steve");
        assertLandedWithin(where("Steve"), 2000, 5000);
        run("Admin /rtp Steve 100 nether");
        assertEquals("nether", where("Steve").getWorld().getName());
        assertLandedWithin(where("Steve"), 0, 100);
        // Steve is already in nether from the teleport before, so falling back to his own world
        // keeps him there.
        run("rtp Steve 50 nowhere");
        assertEquals("nether", where("Steve").getWorld().getName(), "an unknown world is his own");
        assertLandedWithin(where("Steve"), 0, 50);
    }

    /**
     * An admin is shown the admin commands, and the console is shown both the player and the admin
     * sections.
     */
    @Test
    void helpAnswersTheConsoleAndAdmins() throws Exception {
        start();
        run("join Admin randomtp.admin");
        assertTrue(run("Admin /rtp help").contains("[Admin]   /rtpa reload - Reloads the plugin files."));
        assertTrue(run("Admin /rtpa").contains("[Admin] You are currently using RandomTP version 1.0"));
        assertTrue(run("rtp help").contains("  /rtp settings - Edit your settings."));
        assertTrue(run("rtp").contains("Admin Commands"));
    }

    /**
     * Glass panes fill the corners, the compass label sits at 22, the dye at 31 shows the state,
     * and the barrier at 53 closes the screen. A click on the label is cancelled, so its item
     * cannot be taken.
     */
    @Test
    void settingsScreenTogglesCensoringAndKeepsItsItems() throws Exception {
        start();
        run("join Steve randomtp.use", "Steve /rtp settings");
        String screen = run("inv Steve");
        assertTrue(screen.startsWith("RandomTP Settings, 54 slots:"));
        for (String slot : new String[] {"0 GRAY_STAINED_GLASS_PANE", "8 GRAY_STAINED_GLASS_PANE", "22 COMPASS Censor Coordinates",
                "31 GRAY_DYE Disabled", "45 GRAY_STAINED_GLASS_PANE", "53 BARRIER Exit"}) {
            assertTrue(screen.contains("\n" + slot), slot);
        }
        assertTrue(run("slot Steve 31", "inv Steve").contains("31 LIME_DYE Enabled"));
        assertTrue(run("slot Steve 22").contains("The click was cancelled"));
        assertTrue(run("Steve /rtp").contains("You have been teleported."));
        run("Steve /rtp settings", "slot Steve 31");
        assertTrue(run("inv Steve").contains("31 GRAY_DYE Disabled"));
        run("slot Steve 53");
        assertNull(player("Steve").getOpenInventory());
    }

    /**
     * The first reload message still carries the old prefix and the last one the new prefix, so
     * lang.yml is reread between them. The blocked world then refuses the admin too.
     */
    @Test
    void reloadTakesEditedFilesIntoAccount() throws Exception {
        start();
        run("join Admin randomtp.admin");
        configure("config.yml", "Blocked Worlds", "[world]");
        configure("lang.yml", "Prefix", "'&a<Edited>'");
        String said = run("Admin /rtpa reload");
        assertTrue(said.contains("[Admin] [RandomTP] » Reloading....") && said.contains("[Admin] <Edited> » Reload Complete."));
        assertTrue(run("Admin /rtp").contains("[Admin] <Edited> » You cannot teleport in this world."));
    }

    /**
     * Each run of the command asks the update site anew. Without the file it reports updates
     * disabled, 1.0 matches the plug-in's version, and 2.0 is shown as newer.
     */
    @Test
    void updateCheckTellsEachOfItsThreeAnswers() throws Exception {
        start();
        assertTrue(run("rtpa update check").contains("Updates are disabled."));
        write("update-site/7684/version", "1.0");
        assertTrue(run("rtpa update check").contains("The plugin is up to date!"));
        write("update-site/7684/version", "2.0");
        String said = run("rtpa update check");
        assertTrue(said.contains("Current Version - RandomTP v1.0") && said.contains("Newest Version - RandomTP v2.0"));
    }

    /**
     * The download is named after the plug-in file, which is target/classes here, hence "classes".
     * The last argument decides whether the server stops after a success, and a second download
     * overwrites the first.
     */
    @Test
    void updateDownloadPutsTheFileInTheUpdateFolder() throws Exception {
        start();
        run("join Admin randomtp.admin");
        assertTrue(run("Admin /rtpa update download").contains("A problem has occurred while updating. Please try again later."));
        write("update-site/7684/version", "2.0");
        write("update-site/7684/file", "version 2.0");
        assertTrue(run("Admin /rtpa update download false").contains("The plugin is finished updating. Please restart the server."));
        assertEquals("version 2.0", read("plugins/update/classes"));
        assertFalse(console.getServer().isStopping());
        write("update-site/7684/file", "version 2.0 again");
        run("Admin /rtpa update download true");
        assertEquals("version 2.0 again", read("plugins/update/classes"));
        assertTrue(console.getServer().isStopping());
    }

    /**
     * Steve's join prints nothing addressed to him, so the notice reaches admins only.
     */
    @Test
    void adminsAreToldOfAnUpdateWhenTheyJoin() throws Exception {
        write("update-site/7684/version", "2.0");
        start();
        assertTrue(run("join Admin randomtp.admin").contains("[Admin] [RandomTP] » (!) There is an update."));
        assertFalse(run("join Steve randomtp.use").contains("[Steve]"));
    }

    /**
     * The sign's lines are separated by "|": a $50 cost, a 100-block range and the nether world,
     * with the first line rewritten to RandomTP. The money line sets a balance: 60 minus the cost
     * leaves 10.
     */
    @Test
    void signTeleportsTheClickerForItsCost() throws Exception {
        start();
        run("join Admin randomtp.admin", "join Steve randomtp.use", "join Alex randomtp.use", "world nether GRASS_BLOCK 64");
        String made = run("sign Admin 5 65 5 [RTP]|$50|100|nether");
        assertTrue(made.contains("[Admin] [RandomTP] » You have successfully created a new RandomTP sign."));
        assertTrue(made.contains("The sign reads: RandomTP|$50|100|nether"));
        run("money Steve 60", "click Steve 5 65 5");
        assertEquals(10.0, console.getEconomy().getBalance(player("Steve")));
        assertEquals("nether", where("Steve").getWorld().getName());
        assertLandedWithin(where("Steve"), 0, 100);
        // The silent click and unchanged 100 that follow come from clicking the sign again within
        // 2 seconds; a cooldown instead gives the wait message, as Bob's click shows.
        run("rtp Steve 10 world", "money Steve 100");
        assertFalse(run("click Steve 5 65 5").contains("[Steve]"), "a second click within 2 s");
        assertEquals(100.0, console.getEconomy().getBalance(player("Steve")));
        run("join Bob randomtp.use", "Bob /rtp", "money Bob 60");
        assertTrue(run("click Bob 5 65 5").contains("[Bob] [RandomTP] You must wait "));
        assertEquals(60.0, console.getEconomy().getBalance(player("Bob")), "no payment while on cooldown");
        // 49 is one short of the 50 cost, so Alex is refused and stays in world.
        run("money Alex 49");
        assertTrue(run("click Alex 5 65 5").contains("[Alex] [RandomTP] » You do not have enough money."));
        assertEquals("world", where("Alex").getWorld().getName());
    }

    /**
     * Quit saves the toggle, and the second start in the same folder reads it back, as the
     * censored reply shows.
     */
    @Test
    void playerDataSurvivesARestart() throws Exception {
        start();
        run("join Steve randomtp.use");
        String uuid = player("Steve").getUniqueId().toString();
        String path = dataFile("Steve");
        assertEquals("UUID: " + uuid + "\nCensoredCoords: false\n", read(path));
        run("Steve /rtp settings", "slot Steve 31", "quit Steve");
        assertTrue(read(path).contains("CensoredCoords: true"));
        console.getServer().stop();

        start();
        run("join Steve randomtp.use");
        assertTrue(run("Steve /rtp").contains("You have been teleported."));
    }

    /**
     * A player's /rtp and the console's rtp both count, and reading the chart resets it.
     */
    @Test
    void everyTeleportCountsInTheMetricsChart() throws Exception {
        start();
        assertTrue(output().contains("[INFO] [RandomTP] Metrics chart added: random_teleports"));
        run("join Steve randomtp.use", "join Alex randomtp.use");
        assertFalse(run("Steve /rtp", "rtp Alex").contains("Metrics chart added"));
        assertEquals("RandomTP random_teleports: 2", run("metrics"));
        assertEquals("RandomTP random_teleports: 0", run("metrics"), "counted anew for each submission");
    }

    /**
     * target/test-classes also loads ApiUserPlugin; the cancelled teleport sends Steve nothing and
     * leaves his x unchanged.
     */
    @Test
    void anotherPluginTeleportsThroughTheApiAndCanCancelIt() throws Exception {
        start("target/test-classes");
        run("join Steve");
        assertTrue(run("apiuser Steve").contains("[Steve] [RandomTP] You have been teleported to"));
        assertLandedWithin(where("Steve"), 2000, 5000);
        Location before = where("Steve");
        assertFalse(run("apiuser Steve cancel").contains("[Steve]"));
        assertEquals(before.getX(), where("Steve").getX());
    }
}
