/*
 * Holds one player's UUID and whether their coordinates are censored, with the flag defaulting to
 * Configuration's setting. The constructor registers the new object with UserManager, so every
 * construction, deserialize included, adds an entry. serialize and deserialize use the keys "UUID"
 * and "CensoredCoords".
 */
package me.jalvevia.randomtp.utils.users;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.jalvevia.randomtp.Configuration;

public class User implements Serializable {
    public UUID uuid;
    public boolean censorCoords;

    public User(UUID uuid) {
        this.uuid = uuid;
        this.censorCoords = Configuration.isCensorCoordinates();
        UserManager.register(this);
    }

    public static User deserialize(Map<String, Object> data) {
        // The keys read here must match the ones serialize writes. The stored flag then replaces
        // the configured default that the constructor set.
        User user = new User(UUID.fromString((String) data.get("UUID")));
        user.setCensorCoords((Boolean) data.get("CensoredCoords"));
        return user;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> data = new HashMap<>();
        data.put("UUID", uuid.toString());
        data.put("CensoredCoords", censorCoords);
        return data;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isCensorCoords() {
        return censorCoords;
    }

    public void setCensorCoords(boolean censorCoords) {
        this.censorCoords = censorCoords;
    }
}
