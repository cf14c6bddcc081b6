package me.jalvevia.randomtp;

import me.jalvevia.randomtp.utils.RTPAPI;
import me.jalvevia.randomtp.utils.RandomTeleportEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Another plug-in that uses RandomTP's API (test resources' plugin.yml): "apiuser NAME" teleports
 * the player through RTPAPI, and "apiuser NAME cancel" does so while it cancels
 * RandomTeleportEvent.
 */
public class ApiUserPlugin extends JavaPlugin implements Listener, CommandExecutor {

    private boolean cancel;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("apiuser").setExecutor(this);
    }

    @EventHandler
    public void onRandomTeleport(RandomTeleportEvent e) {
        e.setCancelled(cancel);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        cancel = args.length > 1;
        Player p = Bukkit.getPlayer(args[0]);
        RTPAPI api = RandomTP.getInstance().getRtpapi();
        api.teleport(p, api.randomLoc(p), true);
        return true;
    }
}
