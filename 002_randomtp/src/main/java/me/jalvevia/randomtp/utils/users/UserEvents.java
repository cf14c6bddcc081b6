package me.jalvevia.randomtp.utils.users;

import java.io.IOException;
import java.util.Map;

import me.jalvevia.randomtp.utils.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class UserEvents implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        Files files = new Files();
        // First join: create the file, register a user with the configured default, then write it.
        if(files.getFile("/data/"+p.getUniqueId().toString()) == null) {
            files.createFile("/data/"+p.getUniqueId().toString());
            User u = new User(p.getUniqueId());
            UserManager.saveUser(u);
        }else {
            YamlConfiguration config = files.getConfig("/data/"+p.getUniqueId().toString());
            // deserializing registers the user with the UserManager
            User.deserialize(config.getValues(true));
        }
    }
    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Null if no user with this UUID is registered; then there is nothing to save.
        User u = UserManager.getUser(p.getUniqueId());
        if(u == null) return;
        Files files = new Files();
        // When the file is missing at quit, it is created and written here. Either way the user is
        // unregistered, so the next join registers a fresh one.
        if(files.getFile("/data/"+p.getUniqueId().toString()) == null) {
            files.createFile("/data/"+p.getUniqueId().toString());
            YamlConfiguration config = files.getConfig("/data/"+u.getUuid().toString());
            Map<String, Object> data = u.serialize();
            for(String s : data.keySet()) {
                config.set(s, data.get(s));
            }
            try {
                config.save(files.getFile("/data/"+u.getUuid().toString()));
            }catch (IOException ex) {
                ex.printStackTrace();
            }
        }else {
            // Save before unregistering, while the user is still the one getUser returns.
            UserManager.saveUser(u);
        }
        UserManager.unregister(u);
    }

}
