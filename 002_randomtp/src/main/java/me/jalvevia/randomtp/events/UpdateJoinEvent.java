/*
 * Tells joining players who hold the configured admin permission that an update is available,
 * which is when UpdateManager.isUpdate() returns 2. Other players and other statuses get no
 * message.
 */
package me.jalvevia.randomtp.events;

import me.jalvevia.randomtp.utils.Files;
import me.jalvevia.randomtp.utils.chat.Chat;
import me.jalvevia.randomtp.utils.updater.UpdateManager;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateJoinEvent implements Listener
{
    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
        Files files = new Files();
        // Config is looked up on every join through a new Files instance.
        YamlConfiguration config = files.getConfig("config");
        Player p = e.getPlayer();
        if(!p.hasPermission(config.getString("Admin Permission")))
            return;

        if(UpdateManager.isUpdate() == 2)
        {
            Chat.sendMessage(p, "&8(&c&l!&8) &eThere is an update.");
        }
    }
}
