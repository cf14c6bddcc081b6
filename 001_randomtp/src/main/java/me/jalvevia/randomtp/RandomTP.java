/*
 * Plugin entry point: on enable it stores itself in a static field, binds the randomtp command to
 * RandomTPCommand, registers a SignEvents listener, writes a default config when none exists, and
 * prints a console notice for pre-release version strings. On disable it writes the config back to
 * its file. createFiles and saveFiles each go through a fresh Files helper keyed by the name
 * "config". isInt is a shared parse check that the command uses to validate coordinate arguments.
 */
package me.jalvevia.randomtp;

import java.io.IOException;
import java.util.ArrayList;

import me.jalvevia.randomtp.commands.RandomTPCommand;
import me.jalvevia.randomtp.utils.Chat;
import me.jalvevia.randomtp.utils.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class RandomTP extends JavaPlugin {
    
    /**
     * Set in onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static RandomTP instance;

    @Override
    public void onEnable() {
        instance = this;
        registerCommands();
        registerListeners();
        createFiles();

        // Only the first matching tag of BETA, ALPHA and SNAPSHOT is reported. The version is
        // split on underscores and the fourth piece (index 3) is printed as the build, so the
        // version must have at least four pieces: for a, b, c, d the build shown is d.
        if (getDescription().getVersion().contains("BETA")) {

            ArrayList<String> st = new ArrayList<>();
            for (String str : getDescription().getVersion().split("_")) st.add(str);
            Bukkit.getConsoleSender().sendMessage(Chat.format("&eYou are using a &c&lBETA &eversion of RandomTP. Please report any bugs you find to the developers. This is build " + st.get(3)));
        }else if (getDescription().getVersion().contains("ALPHA")) {

            ArrayList<String> st = new ArrayList<>();
            for (String str : getDescription().getVersion().split("_")) st.add(str);
            Bukkit.getConsoleSender().sendMessage(Chat.format("&eYou are using an &c&lALPHA &eversion of RandomTP. This is a very early release of the plugin. Please report any bugs you find to the developers. This is build " + st.get(3)));
        }else if (getDescription().getVersion().contains("SNAPSHOT")) {

            ArrayList<String> st = new ArrayList<>();
            for (String str : getDescription().getVersion().split("_")) st.add(str);
            Bukkit.getConsoleSender().sendMessage(Chat.format("&eYou are using a &c&lSNAPSHOT &eversion of RandomTP. This means that this is a private version of the plugin. Please report any bugs you find to the developers. This is build " + st.get(3)));
        }
    }

    @Override
    public void onDisable() {
        saveFiles();
    }

    private void createFiles() {
        Files files = new Files();
        // Defaults are written only when getFile reports no config, so an existing file and its
        // edited values are left alone. X and Z each default to a 2000 to 5000 band.
        if (files.getFile("config") == null) {
            files.createFile("config");
            YamlConfiguration config = files.getConfig("config");
            config.set("Permission", "randomtp.use");
            config.set("Admin_Permission", "randomtp.admin");
            config.set("maxX", 5000);
            config.set("minX", 2000);
            config.set("maxZ", 5000);
            config.set("minZ", 2000);
            try {
                config.save(files.getFile("config"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void registerCommands() {
        getCommand("randomtp").setExecutor(new RandomTPCommand());
    }


    private void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new SignEvents(), this);
    }

    private void saveFiles() {
        Files files = new Files();
        YamlConfiguration config = files.getConfig("config");
        try {
            config.save(files.getFile("config"));
            getLogger().info(Chat.format("Config.yml has been saved."));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the whole string parses as a 32-bit int: "12" and "-3" pass, while
     * "", "1.5" and "2147483648" fail.
     */
    public static boolean isInt(String args) {
        try {
            Integer.parseInt(args);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static RandomTP getInstance() {
        return instance;
    }
}
