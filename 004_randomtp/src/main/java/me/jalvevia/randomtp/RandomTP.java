/*
 * Plugin entry point: on enable it stores itself for getInstance, binds the randomtp command to
 * RandomTPCommand, and has Files create the config file when it is absent; on disable it saves
 * that config back to the same file.
 */
package me.jalvevia.randomtp;

import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class RandomTP extends JavaPlugin {
    private static RandomTP instance;

    public static RandomTP getInstance() {
        return instance;
    }

    public void onEnable() {
        instance = this;

        registerCommands();

        createFiles();
    }

    private void createFiles() {
        Files files = new Files();

        if (!files.getFile("config").exists()) { files.createNewFile("config"); }
    }

    private void registerCommands() {
        getCommand("randomtp").setExecutor(new RandomTPCommand());
    }

    public void onDisable() { saveFiles(); }

    private void saveFiles() {
        Files files = new Files();

        YamlConfiguration config = files.getConfig("config");

        try { config.save(files.getFile("config")); System.out.println(ChatUtils.format("&aConfig.yml has been saved for RandomTP")); } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Returns true only when parseInt accepts the string; decimals, blanks, out-of-range numbers
     * and null all raise NumberFormatException and return false.
     */
    public static boolean isInt(String args) {
        try { Integer.parseInt(args); return true; } catch (NumberFormatException e) { return false; }
    }
}
