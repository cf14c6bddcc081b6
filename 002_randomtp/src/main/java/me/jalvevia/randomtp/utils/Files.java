package me.jalvevia.randomtp.utils;

import java.io.File;
import java.io.IOException;

import me.jalvevia.randomtp.RandomTP;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's YAML files, named without ".yml" and relative to the plugin's data folder, such as
 * "config", "lang" and "/data/<uuid>". The folder is looked up on every call.
 */
public class Files {

    private File file(String name) {
        return new File(RandomTP.getInstance().getDataFolder(), name + ".yml");
    }

    /**
     * Returns the file, or null when it does not exist.
     */
    public File getFile(String name) {
        File file = file(name);
        return file.exists() ? file : null;
    }

    /**
     * Creates the empty file, and any missing folders above it.
     */
    public void createFile(String name) {
        File file = file(name);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the file as it is on disk now; a missing file gives an empty configuration.
     */
    public YamlConfiguration getConfig(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }
}
