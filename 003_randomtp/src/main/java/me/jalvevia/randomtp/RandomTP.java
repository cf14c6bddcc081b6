/*
 * Acts as the plugin's entry point. On enable it stores itself in a static field, binds the
 * "randomtp" command to RandomTPCommand, registers the sign listener and creates the config file
 * through Files. On disable it writes that config back to disk. The instance is set first, so
 * getInstance returns this plugin for every later step.
 */
package me.jalvevia.randomtp;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class RandomTP extends JavaPlugin {

    private static RandomTP instance;

    public static RandomTP getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        registerCommands();
        registerListeners();
        createFiles();
    }

    private void createFiles() {
        Files files = new Files();
        // The file is only created when missing, so an existing config is left as it is.
        if(!files.getFile("config").exists()){
            files.createNewFile("config");
        }
    }

    private void registerCommands() {
        this.getCommand("randomtp").setExecutor(new RandomTPCommand());
    }

    private void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new SignEvents(), this);
    }

    @Override
    public void onDisable() {
        saveFiles();
    }

    private void saveFiles() {
        Files files = new Files();
        final YamlConfiguration config = files.getConfig("config");
        try {
            config.save(files.getFile("config"));
            System.out.println(ChatUtils.format("&aConfig.yml has been saved for RandomTP"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns false for null, an empty string or a value out of int range, such as
     * "3000000000", because parseInt throws NumberFormatException for each.
     */
    public static boolean isInt(String args){
        try
        {
            Integer.parseInt(args);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
