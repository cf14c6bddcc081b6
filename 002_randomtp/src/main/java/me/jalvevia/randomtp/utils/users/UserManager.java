/*
 * Keeps a static in-memory list of registered Users and loads or saves each one against a per-UUID
 * file under /data through Files.
 */
package me.jalvevia.randomtp.utils.users;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import me.jalvevia.randomtp.utils.Files;

import org.bukkit.configuration.file.YamlConfiguration;

public class UserManager {
    private static ArrayList<User> users = new ArrayList<>();

    public static User getUser(UUID uuid) {
        // A linear scan that compares UUIDs as strings and returns the first match. register does
        // not check for duplicates, so later entries with the same UUID are never returned.
        for(User u : users) {
            if(u.getUuid().toString().equals(uuid.toString())) {
                return u;
            }
        }
        return null;
    }
    public static void register(User u) {
        users.add(u);
    }
    public static void unregister(User u) {
        users.remove(u);
    }
    /**
     * Returns false without changing the list when no file exists. Otherwise it returns true after
     * deserialize has registered the user.
     */
    public static boolean loadUser(UUID uuid) {
        Files files = new Files();
        if(files.getFile("/data/"+uuid.toString()) != null) {
            YamlConfiguration config = files.getConfig("/data/"+uuid.toString());
            // deserializing registers the user
            User.deserialize(config.getValues(true));
            return true;
        }
        return false;
    }
    /**
     * Only an existing file is written, so a missing file gives false and no file is created. An
     * IOException is printed, but the method still returns true.
     */
    public static boolean saveUser(User u) {
        Files files = new Files();
        if(files.getFile("/data/"+u.getUuid().toString()) != null) {
            YamlConfiguration config = files.getConfig("/data/"+u.getUuid().toString());
            Map<String, Object> data = u.serialize();
            for(String s : data.keySet()) {
                config.set(s, data.get(s));
            }
            try {
                config.save(files.getFile("/data/"+u.getUuid().toString()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the live list itself, so changes made by a caller change the registry.
     */
    public static ArrayList<User> getUsers() {
        return users;
    }
}
