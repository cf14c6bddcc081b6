package me.jalvevia.randomtp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInPlayer;

/**
 * Starts the stand-in server in a folder of its own with the built plug-in (target/classes), as
 * the README's start does, and drives it with console lines.
 */
abstract class PluginTest {

    @TempDir
    File folder;

    Console console;

    private final List<String> out = new ArrayList<>();

    /**
     * Starts the server with Vault, its economy and RandomTP; options as the start takes them.
     */
    void start(String... options) throws Exception {
        List<String> args = new ArrayList<>(List.of(options));
        args.add("target/classes");
        console = new Console(folder, out::add, args.toArray(new String[0]));
    }

    /**
     * Runs the lines and returns what they printed, one line of output per line.
     */
    String run(String... lines) {
        int from = out.size();
        for (String line : lines) {
            console.run(line);
        }
        return String.join("\n", out.subList(from, out.size()));
    }

    /**
     * Everything printed since the start.
     */
    String output() {
        return String.join("\n", out);
    }

    @AfterEach
    void stop() {
        if (console != null) {
            console.getServer().stop();
        }
    }

    StandInPlayer player(String name) {
        return console.getServer().getPlayer(name);
    }

    Location where(String name) {
        return player(name).getLocation();
    }

    void write(String path, String text) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    String read(String path) throws IOException {
        return Files.readString(new File(folder, path).toPath());
    }

    File file(String path) {
        return new File(folder, path);
    }

    String dataFile(String name) {
        return "plugins/RandomTP/data/" + player(name).getUniqueId() + ".yml";
    }

    /**
     * Sets a top-level key of the plug-in's file (config.yml, lang.yml), which must exist, as a
     * user would edit it.
     */
    void configure(String file, String key, String value) throws IOException {
        String path = "plugins/RandomTP/" + file;
        write(path, read(path).replaceAll("(?m)^" + key + ":.*(\\n- .*)*$", key + ": " + value));
    }
}
