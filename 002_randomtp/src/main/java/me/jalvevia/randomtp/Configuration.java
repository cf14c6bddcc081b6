/*
 * Keeps the plugin's two YAML files, the main settings and the player-facing messages, in static
 * fields, and fills in any missing keys with defaults before saving them back. onEnable must run
 * before the message methods so that lang and prefix are set. Each message method also calls
 * checkLang itself, so the lang file is re-read and re-saved on every call and edits to it apply
 * without a reload. Message methods substitute placeholders such as %x% and %player% into the
 * stored text, then pass the result to Chat.format. Blocked worlds are resolved from the config's
 * name list into a static list shared by getBlockedWorlds and isBlockedWorld.
 */
package me.jalvevia.randomtp;

import java.io.IOException;
import java.util.ArrayList;

import me.jalvevia.randomtp.utils.Files;
import me.jalvevia.randomtp.utils.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {

    /**
     * A single Files helper, shared by every static method here, for locating, creating and
     * loading the named files.
     */
    private static final Files files = new Files();

    /**
     * Both objects are null until checkLang and checkConfig have run, and each call of those
     * methods replaces them with a freshly loaded copy.
     */
    public static YamlConfiguration lang;
    public static YamlConfiguration config;

    /**
     * These fields only hold the last string built by the matching method; each method overwrites
     * its field and then returns it formatted.
     */
    private static String noPermission;
    private static String soloTP;
    private static String playerOffline;
    private static String playerTP;
    private static String targetTP;
    private static String intError;
    private static String cooldownTimer;
    /**
     * Raw prefix text read from the lang file by checkLang and substituted for %prefix% in every
     * message.
     */
    private static String prefix;
    private static String usage;

    /**
     * Accumulates resolved worlds across calls; nothing but reload clears it, so a name removed
     * from the config stays blocked until then.
     */
    private static ArrayList<World> blockedWorlds = new ArrayList<>();

    /**
     * Load functions
     */
    public static void onEnable() {
        // checkConfig runs before getBlockedWorlds so the config file exists with a Blocked Worlds
        // list when the names are read.
        checkConfig();
        checkLang();
        getBlockedWorlds();
    }

    /**
     * Reload functions
     */
    public static void reload() {
        // Clearing first lets worlds removed from the config drop out, since getBlockedWorlds only
        // ever adds to the list.
        blockedWorlds.clear();
        onEnable();
    }

    /**
     * Checks the lang file
     */
    public static void checkLang() {
        // A null result is treated as the lang file being absent. A new file gets every default
        // written at once, while an existing one only gets the keys it lacks, so values the user
        // has edited are kept.
        if (files.getFile("lang") == null) {
            files.createFile("lang");
            lang = files.getConfig("lang");
            // Format
            lang.set("Prefix", "&8[&bRandomTP&8]");
            lang.set("No Permission", "%prefix% &cYou do not have permission to use this command.");
            lang.set("Solo Teleport", "%prefix% &7You have been teleported to X:&e%x%&7, Y:&e%y%&7, Z:&e%z%&7.");
            lang.set("Player Teleport", "%prefix% &7You have teleported &e%player% &7to X:&e%x%&7, Y:&e%y%&7, Z:&e%z%&7.");
            lang.set("Target Teleport", "%prefix% &7You have been teleported by &e%player% &7to X:&e%x%&7, Y:&e%y%&7, Z:&e%z%&7.");
            lang.set("Player Offline", "%prefix% &e%player% &cis not online! Use &n/rtp help&r &cfor help.");
            lang.set("Integer Error", "%prefix% &7That is not an int!");
            lang.set("Usage", "%prefix% &cIncorrect Usage! Use &n/rtp help&r &cfor help.");
            // Values
            lang.set("Censor Coordinates", false);
            // Prefix
            prefix = lang.getString("Prefix");
            // Save
            try {
                // The file is saved right after the defaults are written; a write failure is only
                // printed, and the in-memory values are still used.
                lang.save(files.getFile("lang"));
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            lang = files.getConfig("lang");
            // Checks
            if (!lang.contains("Prefix"))
                lang.set("Prefix", "&8[&bRandomTP&8]");
            if (!lang.contains("No Permission"))
                lang.set("No Permission", "%prefix% &cYou do not have permission to use this command.");
            if (!lang.contains("Solo Teleport"))
                lang.set("Solo Teleport", "%prefix% &7You have been teleported to X:&e%x%&7, Y:&e%y%&7, Z:&e%z%&7.");
            if (!lang.contains("Player Teleport"))
                lang.set("Player Teleport", "%prefix% &7You have teleported &e%player% &7to X:&e%x%&7, Y:&e%y%&7, Z:&e%z%&7.");
            if (!lang.contains("Target Teleport"))
                lang.set("Target Teleport", "%prefix% &7You have been teleported by &e%player% &7to X:&e%x%&7, Y:&e%y%&7, Z:&e%z%&7.");
            if (!lang.contains("Integer Error"))
                lang.set("Integer Error", "%prefix% &7That is not an int!");
            if (!lang.contains("Player Offline"))
                lang.set("Player Offline", "%prefix% &e%player% &cis not online!");
            if (!lang.contains("Cooldown Timer"))
                lang.set("Cooldown Timer", "%prefix% &7You must wait &6%time% &7before you can teleport again.");
            if (!lang.contains("Usage"))
                lang.set("Usage", "%prefix% &cIncorrect Usage! Use &n/rtp help&r &cfor help.");
            // Values
            if (!lang.contains("Censor Coordinates"))
                lang.set("Censor Coordinates", true);
            // Prefix
            prefix = lang.getString("Prefix");
            // Save
            try {
                // Saving on every call writes back any defaults just added; a failure is only
                // printed.
                lang.save(files.getFile("lang"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks config
     */
    public static void checkConfig() {
        if (files.getFile("config") == null) {
            files.createFile("config");
        }
        // The file is loaded whether it was just created or already existed, so the checks below
        // fill a new, empty file with every default.
        config = files.getConfig("config");
        // Checks
        if (!config.contains("Permission"))
            config.set("Permission", "randomtp.use");
        if (!config.contains("Delay Bypass Permission"))
            config.set("Delay Bypass Permission", "randomtp.bypass");
        if (!config.contains("Admin Permission"))
            config.set("Admin Permission", "randomtp.admin");
        // Values
        if (!config.contains("Delay Enabled"))
            config.set("Delay Enabled", true);
        if (!config.contains("Delay Length"))
            config.set("Delay Length", 120);
        // The coordinate bounds default to 2000 and 5000 on each axis; this class only stores them
        // and never reads them.
        if (!config.contains("maxX"))
            config.set("maxX", 5000);
        if (!config.contains("minX"))
            config.set("minX", 2000);
        if (!config.contains("maxZ"))
            config.set("maxZ", 5000);
        if (!config.contains("minZ"))
            config.set("minZ", 2000);
        // Blocked Worlds
        ArrayList<String> list = new ArrayList<>();
        // The one-entry list is only written when the Blocked Worlds key is missing, so an
        // existing list is never overwritten.
        list.add("BlockedWorld");
        if (!config.contains("Blocked Worlds"))
            config.set("Blocked Worlds", list);

        // Save
        try {
            config.save(files.getFile("config"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets whether the plugin is censoring the coordinates
     */
    public static boolean isCensorCoordinates() {
        // Reads the cached lang object, so the value reflects the file as of the most recent
        // checkLang call; getBoolean gives false when the key is absent.
        return lang.getBoolean("Censor Coordinates");
    }

    /**
     * Returns the formatted usage message
     */
    public static String usage() {
        // Re-reads the lang file first so edits take effect; %prefix% is replaced after any other
        // placeholders.
        checkLang();
        usage = lang.getString("Usage").replace("%prefix%", prefix);
        return Chat.format(usage);
    }

    /**
     * Replaces placeholders with values and returns formatted chat
     */
    public static String noPermMessage(String permission) {
        checkLang();
        // For example, noPermMessage("randomtp.use") puts that node wherever the text contains
        // %permission%; the default text has no such placeholder, so the argument changes nothing
        // there.
        noPermission = lang.getString("No Permission").replace("%permission%", permission).replace("%prefix%", prefix);
        return Chat.format(noPermission);
    }

    /**
     * Replaces placeholders with values and returns formatted chat
     */
    public static String soloTPMessage(Location loc) {
        checkLang();
        // Coordinates come from String.valueOf on doubles, so a location at x 2500 shows as 2500.0
        // unless the text is edited.
        soloTP = lang.getString("Solo Teleport")
                .replace("%x%", String.valueOf(loc.getX()))
                .replace("%y%", String.valueOf(loc.getY()))
                .replace("%z%", String.valueOf(loc.getZ()))
                .replace("%prefix%", prefix);
        return Chat.format(soloTP);
    }

    /**
     * Replaces placeholders with values and returns formatted chat
     */
    public static String playerTPMessage(CommandSender p, Location loc) {
        checkLang();
        // Player Teleport and Target Teleport take the same placeholders and differ only in the
        // template key; %player% is the given sender's name.
        playerTP = lang.getString("Player Teleport")
                .replace("%x%", String.valueOf(loc.getX()))
                .replace("%y%", String.valueOf(loc.getY()))
                .replace("%z%", String.valueOf(loc.getZ()))
                .replace("%player%", p.getName())
                .replace("%prefix%", prefix);
        return Chat.format(playerTP);
    }

    /**
     * Replaces placeholders with values and returns formatted chat
     */
    public static String targetTPMessage(CommandSender p, Location loc) {
        checkLang();
        targetTP = lang.getString("Target Teleport")
                .replace("%x%", String.valueOf(loc.getX()))
                .replace("%y%", String.valueOf(loc.getY()))
                .replace("%z%", String.valueOf(loc.getZ()))
                .replace("%player%", p.getName())
                .replace("%prefix%", prefix);
        return Chat.format(targetTP);
    }

    /**
     * Replaces placeholders with values and returns formatted chat
     */
    public static String cooldownTimer(String time) {
        checkLang();
        // time is inserted exactly as given, so callers must format the duration themselves.
        cooldownTimer = lang.getString("Cooldown Timer")
                .replace("%time%", time)
                .replace("%prefix%", prefix);
        return Chat.format(cooldownTimer);
    }

    /**
     * Returns the formatted integer error message
     */
    public static String integerErrorMessage() {
        checkLang();
        intError = lang.getString("Integer Error").replace("%prefix%", prefix);
        return Chat.format(intError);
    }

    /**
     * Replaces placeholders with values and returns formatted chat
     */
    public static String playerOfflineMessage(String p) {
        checkLang();
        // p is a plain name rather than a sender, so it can name a player who was not found.
        playerOffline = lang.getString("Player Offline").replace("%player%", p).replace("%prefix%", prefix);
        return Chat.format(playerOffline);
    }

    /**
     * Returns list of blocked worlds
     */
    public static ArrayList<World> getBlockedWorlds() {
        // The returned list has one entry per configured name, in order, including null for a name
        // that matches no loaded world. The shared blockedWorlds list only gains worlds that
        // resolve and are not already in it, and each newly added world is logged.
        ArrayList<World> worlds = new ArrayList<>();
        // Reads the config through files each time rather than from the cached config field.
        for (String s : files.getConfig("config").getStringList("Blocked Worlds")) {
            World world = Bukkit.getWorld(s);
            if (world != null) {
                if (!blockedWorlds.contains(world)) {
                    blockedWorlds.add(world);
                    Chat.log("Loaded blocked world \"" + world.getName() + "\".", false);
                }
            }
            worlds.add(world);
        }
        return worlds;
    }

    /**
     * Returns whether a world is blocked
     */
    public static boolean isBlockedWorld(World world) {
        // Refreshes blockedWorlds first so that worlds loaded after startup are picked up;
        // matching is by name, ignoring case.
        getBlockedWorlds();
        for (World w : blockedWorlds) {
            if (w.getName().equalsIgnoreCase(world.getName())) return true;
        }
        return false;
    }

    /**
     * Sends the help message to the sender
     */
    public static void helpMessage(CommandSender sender) {
        Chat.line(sender);
        Chat.blankMessage(sender);
        Chat.sendRawMessage(sender, "&b&lRandomTP &fCommands");
        Chat.blankMessage(sender);
        Chat.sendRawMessage(sender,"&d<> &f= required arguments");
        Chat.sendRawMessage(sender,"&6[] &f= optional arguments");
        Chat.blankMessage(sender);
        Chat.sendRawMessage(sender, "&3&lPlayer &fCommands");
        Chat.blankMessage(sender);
        Chat.sendRawMessage(sender,"  &b/rtp &8- &7Randomly teleport through your world.");
        Chat.sendRawMessage(sender,"  &b/rtp settings &8- &7Edit your settings.");
        Chat.sendRawMessage(sender,"  &b/rtp &d<player> &6[blocks] &6[world] &8- &7Randomly a player through the world.");
        Chat.blankMessage(sender);
        // The admin section and the version line are shown only to senders holding the permission
        // named by Admin Permission, which is read from the config file on each call.
        if (sender.hasPermission(files.getConfig("config").getString("Admin Permission"))) {
            Chat.sendRawMessage(sender, "&3&lAdmin &fCommands");
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender,"  &b/rtpa update check &8- &7Checks if there is an update.");
            Chat.sendRawMessage(sender,"  &b/rtpa update download &6[true/false] &8- &7Downloads an update if available. True restarts server after update. Defaults to false.");
            Chat.sendRawMessage(sender,"  &b/rtpa reload &8- &7Reloads the plugin files.");
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender,"&7You are currently using RandomTP version " + RandomTP.getInstance().getDescription().getVersion());
            Chat.blankMessage(sender);
        }
        Chat.line(sender);
    }

    /**
     * Gets the prefix
     */
    public static String getPrefix() {
        // Null until checkLang has run.
        return prefix;
    }
}
