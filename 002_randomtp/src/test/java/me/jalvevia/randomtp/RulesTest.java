/*
 * Each test starts its own server through PluginTest and checks one rule by the replies, balances,
 * files and positions it produces. Teleport checks reuse JobsTest.assertLandedWithin, and
 * formatTime is called directly with no server.
 */
package me.jalvevia.randomtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.jalvevia.randomtp.utils.chat.Chat;

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest extends PluginTest {

    /**
     * Steve's first /rtp starts his cooldown, so the second is refused and leaves x unchanged,
     * while the bypass holder and the admin each teleport twice in a row.
     */
    @Test
    void cooldownHoldsPlainPlayersButNotBypassHoldersOrAdmins() throws Exception {
        start();
        run("join Steve randomtp.use", "join Alex randomtp.use randomtp.bypass", "join Admin randomtp.admin", "Steve /rtp");
        Location first = where("Steve");
        assertTrue(run("Steve /rtp").contains("[Steve] [RandomTP] You must wait "));
        assertEquals(first.getX(), where("Steve").getX());
        for (String name : new String[] {"Alex", "Admin"}) {
            run(name + " /rtp");
            assertTrue(run(name + " /rtp").contains("[" + name + "] [RandomTP] You have been teleported to"), name);
        }
    }

    /**
     * The config holds only Delay Enabled, so every other key comes from the defaults.
     */
    @Test
    void noCooldownWhileDelayIsDisabled() throws Exception {
        write("plugins/RandomTP/config.yml", "Delay Enabled: false\n");
        start();
        run("join Steve randomtp.use", "Steve /rtp");
        assertFalse(run("Steve /rtp").contains("You must wait"));
    }

    /**
     * Existing keys keep their values and their place, with the missing keys appended after them.
     * The wait reads 29 or 30 because a second may pass between the two commands. The console's
     * rtp avoids that cooldown, so it can show the censored reply.
     */
    @Test
    void existingFilesKeepTheirValuesAndGetTheMissingKeys() throws Exception {
        write("plugins/RandomTP/config.yml", "Delay Length: 30\n");
        write("plugins/RandomTP/lang.yml", "Prefix: '&a<P>'\n");
        start();
        String config = read("plugins/RandomTP/config.yml");
        assertTrue(config.startsWith("Delay Length: 30\nPermission: randomtp.use\n") && config.contains("minZ: 2000"));
        String lang = read("plugins/RandomTP/lang.yml");
        assertTrue(lang.startsWith("Prefix: '&a<P>'\nNo Permission:") && lang.contains("Cooldown Timer:"));
        assertTrue(lang.contains("Censor Coordinates: true"), "an existing file gets censoring on");
        run("join Steve randomtp.use", "Steve /rtp");
        assertTrue(run("Steve /rtp").matches("(?s).*\\[Steve] <P> You must wait (29|30) seconds .*"), "its own Delay Length");
        assertTrue(run("rtp Steve").contains("[Steve] <P> » You have been teleported."), "new players start censored");
    }

    /**
     * The sea world's surface is water, so no spot counts as safe.
     */
    @Test
    void noSafeSpotLeavesThePlayerWhereHeIs() throws Exception {
        start();
        run("join Steve", "world sea WATER 62");
        assertTrue(run("rtp Steve 100 sea").contains("[Steve] [RandomTP] » There was a problem trying to find a location. Please try again."));
        assertEquals("world", where("Steve").getWorld().getName());
    }

    /**
     * A grass ledge at y 74 covers z -1 to 1 in column x -1 only. The loop retries up to 100 times
     * until Steve lands there.
     */
    @Test
    void aSpotOnTheNegativeSideTakesTheHeightOfItsOwnColumn() throws Exception {
        start();
        run("join Steve");
        for (int z = -1; z <= 1; z++) {
            console.getServer().getWorld("world").getBlockAt(-1, 74, z).setType(Material.GRASS_BLOCK);
        }
        // With 2 blocks, x lands in the columns -1, 0 or 1; only -1 has the ledge at y 74.
        for (int i = 0; i < 100 && where("Steve").getBlockX() != -1; i++) {
            run("rtp Steve 2");
        }
        assertEquals(-1, where("Steve").getBlockX());
        assertEquals(79.0, where("Steve").getY(), "5 blocks above the ledge, not under it");
    }

    /**
     * A plain player may only teleport himself: naming another player is a usage error and Bob
     * stays at x 0.5. Only the admin can move him.
     */
    @Test
    void permissionTiersOfRtpAndRtpa() throws Exception {
        start();
        run("join Bob", "join Steve randomtp.use", "join Admin randomtp.admin");
        assertTrue(run("Bob /rtp").contains("[Bob] [RandomTP] You do not have permission to use this command."));
        assertTrue(run("Steve /rtp Bob").contains("[Steve] [RandomTP] Incorrect Usage! Use /rtp help for help."));
        assertEquals("world", where("Bob").getWorld().getName());
        assertEquals(0.5, where("Bob").getX());
        assertTrue(run("Steve /rtpa reload").contains("[Steve] [RandomTP] You do not have permission to use this command."));
        run("Admin /rtp Bob");
        JobsTest.assertLandedWithin(where("Bob"), 2000, 5000);
    }

    /**
     * Both a fraction and zero are refused as not an int, and Steve is not moved.
     */
    @Test
    void offlinePlayerAndBadNumber() throws Exception {
        start();
        run("join Steve", "join Admin randomtp.admin");
        assertTrue(run("rtp Bob").contains("[RandomTP] Bob is not online! Use /rtp help for help."));
        assertTrue(run("Admin /rtp Bob 100").contains("[Admin] [RandomTP] Bob is not online!"));
        assertTrue(run("rtp Steve 1.5").contains("[RandomTP] That is not an int!"));
        assertTrue(run("rtp Steve 0").contains("[RandomTP] That is not an int!"));
        assertEquals(0.5, where("Steve").getX());
    }

    /**
     * Sign lines are separated by "|", with empty fields for unset lines. A cost needs the $ sign
     * and a range must be a whole number above 0. Blocked Worlds is edited with no reload, yet
     * nether is reported blocked. Each refused sign is broken.
     */
    @Test
    void signLinesAreCheckedAndABadSignBreaks() throws Exception {
        start();
        run("join Admin randomtp.admin", "join Steve randomtp.use", "world nether GRASS_BLOCK 64");
        configure("config.yml", "Blocked Worlds", "[nether]");
        String[][] bad = {
            {"[RTP]|50||", "The 2nd line must be the cost of the teleport."},
            {"[RTP]||far|", "The 3rd line must be the amount of blocks to teleport."},
            {"[RTP]||0|", "The 3rd line must be the amount of blocks to teleport."},
            {"[RTP]|||nowhere", "The world nowhere does not exist."},
            {"[RTP]|||nether", "The world nether is blocked."},
        };
        for (String[] sign : bad) {
            String said = run("sign Admin 1 65 1 " + sign[0]);
            assertTrue(said.contains("[Admin] [RandomTP] » " + sign[1]) && said.contains("There is no sign"), sign[0]);
        }
        // A sign by a player without admin permission keeps its text as typed, while an admin's
        // lowercase [randomtp] is accepted and rewritten to RandomTP.
        assertTrue(run("sign Steve 1 65 1 [RTP]|$5").endsWith("The sign reads: [RTP]|$5||"), "a player's sign");
        assertTrue(run("sign Admin 2 65 2 [randomtp]").endsWith("The sign reads: RandomTP|||"));
        // With no cost, range or world, the sign uses the config's range and charges nothing.
        run("click Steve 2 65 2");
        JobsTest.assertLandedWithin(where("Steve"), 2000, 5000);
        assertEquals(0.0, console.getEconomy().getBalance(player("Steve")), "a sign without a cost is free");
    }

    /**
     * Breaking needs both the admin permission and sneaking, and a sneaking player's click does
     * not teleport.
     */
    @Test
    void onlyASneakingAdminBreaksASignAndSneakersDoNotTeleport() throws Exception {
        start();
        run("join Admin randomtp.admin", "join Steve randomtp.use", "sign Admin 1 65 1 [RTP]", "sneak Steve true");
        assertTrue(run("break Steve 1 65 1").contains("The break was cancelled"));
        assertTrue(run("break Admin 1 65 1").contains("The break was cancelled"));
        run("click Steve 1 65 1");
        assertEquals(0.5, where("Steve").getX());
        assertTrue(run("sneak Admin true", "break Admin 1 65 1").contains("Broke the OAK_SIGN"));
    }

    /**
     * The version file announces 2.0 but no download file exists, so the download fails. The
     * failure is logged, no success is reported and nothing reaches plugins/update.
     */
    @Test
    void aFailedDownloadIsLogged() throws Exception {
        write("update-site/7684/version", "2.0");
        start();
        String said = run("rtpa update download");
        assertTrue(said.contains("[SEVERE] [RandomTP] There was an error while updating the plugin!"));
        assertFalse(said.contains("finished updating"));
        assertFalse(file("plugins/update/classes").exists());
    }

    /**
     * Each option leaves out Vault or the economy. The plug-in logs the missing dependency and
     * ends disabled without a SEVERE error, after which its commands say it is disabled.
     */
    @ParameterizedTest
    @CsvSource({
        "--no-vault, Vault is a dependency for this plugin.",
        "--no-economy, An economy plugin like Essentials is a dependency for this plugin."
    })
    void withoutVaultOrAnEconomyThePluginEndsDisabled(String option, String message) throws Exception {
        start(option);
        assertTrue(output().contains("[Log] " + message));
        assertFalse(output().contains("SEVERE"), output());
        assertFalse(console.getServer().getPluginManager().getPlugin("RandomTP").isEnabled());
        assertTrue(run("rtp help").contains("plugin is disabled"));
    }

    /**
     * Units are split off from the largest down, each singular at 1 and followed by a space. For
     * example, 7262 = 2·3600 + 60 + 2 and 176461 = 2·86400 + 3600 + 60 + 1.
     */
    @Test
    void formatTimeWritesEachUnit() {
        assertEquals("0 seconds ", Chat.formatTime(0));
        assertEquals("1 second ", Chat.formatTime(1));
        assertEquals("2 minutes 5 seconds ", Chat.formatTime(125));
        assertEquals("1 hour 0 seconds ", Chat.formatTime(3600));
        assertEquals("2 hours 1 minute 2 seconds ", Chat.formatTime(7262));
        assertEquals("1 day 0 hours 0 minutes 0 seconds ", Chat.formatTime(86400));
        assertEquals("2 days 1 hour 1 minute 1 second ", Chat.formatTime(176461));
    }
}
