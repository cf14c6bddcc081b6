/*
 * Runs the random-teleport command for the console and for players. It chooses a target, an
 * optional block count and an optional world, asks the plugin's RTPAPI for a random location, and
 * teleports there. Console callers must name a player. Players are sorted by permission: the base
 * permission opens the settings GUI or teleports the player themselves, and the admin permission
 * adds teleporting others with a count and a world. All three permission names are read per call
 * from one config object loaded when the executor is built.
 */
package me.jalvevia.randomtp.commands;

import me.jalvevia.randomtp.Configuration;
import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.inventories.SettingsGUI;
import me.jalvevia.randomtp.utils.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class RandomTPCommand implements CommandExecutor
{

    private final Files files = new Files();
    /**
     * Loaded once when the executor is constructed and then shared by every later call of
     * onCommand.
     */
    private final YamlConfiguration config = files.getConfig("config");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String permission = config.getString("Permission");
        String bypassPermission = config.getString("Delay Bypass Permission");
        String permissionAdmin = config.getString("Admin Permission");

        // The console has no location of its own, so it must always name a target. Zero or more
        // than three arguments fall through to help.
        if (!(sender instanceof Player)) {
            if(args.length == 1) {
                if (args[0].equalsIgnoreCase("help")) {
                    Configuration.helpMessage(sender);
                    return true;
                }
                // A null result means no online player matched the name, and the command stops
                // after the offline message.
                Player t = Bukkit.getPlayer(args[0]);
                if(t == null)
                {
                    sender.sendMessage(Configuration.playerOfflineMessage(args[0]));
                    return true;
                }
                Location loc = RandomTP.getInstance().getRtpapi().randomLoc(t);
                // The third argument is true on every console and admin path. Base-permission
                // players instead pass their delay-bypass permission check.
                RandomTP.getInstance().getRtpapi().teleport(t,loc,true);
            }
            else if(args.length == 2 || args.length == 3) {
                Player t = Bukkit.getPlayer(args[0]);
                if(t == null)
                {
                    sender.sendMessage(Configuration.playerOfflineMessage(args[0]));
                    // Returning false here, unlike in the one-argument form, makes Bukkit also
                    // print the registered usage text.
                    return false;
                }
                // Integer.parseInt below relies on this check passing, and randomLoc on a positive
                // number.
                if(!RandomTP.isInt(args[1]) || Integer.parseInt(args[1]) < 1)
                {
                    sender.sendMessage(Configuration.integerErrorMessage());
                    return true;
                }
                World world;
                // "Steve 500 world_nether" uses that world if it exists. An unknown name silently
                // falls back to the target's current world.
                if (args.length == 3 && Bukkit.getWorld(args[2]) != null) {
                    world = Bukkit.getWorld(args[2]);
                } else {
                    world = t.getWorld();
                }
                Location loc = RandomTP.getInstance().getRtpapi().randomLoc(t, world, Integer.parseInt(args[1]));
                RandomTP.getInstance().getRtpapi().teleport(t, loc, true);
            }
            else{
                Configuration.helpMessage(sender);
            }
            return true;
        }

        Player p = (Player) sender;

        // This is checked before the admin branch, so "settings" opens the GUI for any player with
        // the base permission instead of being read as a player name.
        if(p.hasPermission(permission) && args.length == 1 && args[0].equalsIgnoreCase("settings")){
            p.openInventory(new SettingsGUI(p).getInventory());
            return true;
        }

        // The admin branch is tested first, so a player holding both permissions always gets admin
        // behaviour. It accepts the console's argument forms plus a bare command that teleports
        // the player themselves.
        if (p.hasPermission(permissionAdmin)) {
            if (args.length == 0) {
                Location loc = RandomTP.getInstance().getRtpapi().randomLoc(p);
                RandomTP.getInstance().getRtpapi().teleport(p,loc,true);
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("help")) {
                    Configuration.helpMessage(sender);
                    return true;
                }

                Player t = Bukkit.getPlayer(args[0]);

                if(t == null)
                {
                    p.sendMessage(Configuration.playerOfflineMessage(args[0]));
                    return true;
                }

                Location loc = RandomTP.getInstance().getRtpapi().randomLoc(t);
                RandomTP.getInstance().getRtpapi().teleport(t,loc,true);
            } else if (args.length == 2 || args.length == 3) {
                Player t = Bukkit.getPlayer(args[0]);

                if(t == null)
                {
                    p.sendMessage(Configuration.playerOfflineMessage(args[0]));
                    return false;
                }

                // This is the same rule as on the console path: "0", "-3" or "abc" are rejected
                // with the integer error.
                if(!RandomTP.isInt(args[1]) || Integer.parseInt(args[1]) < 1)
                {
                    p.sendMessage(Configuration.integerErrorMessage());
                    return true;
                }
                World world;

                if (args.length == 3 && Bukkit.getWorld(args[2]) != null) {
                    world = Bukkit.getWorld(args[2]);
                } else {
                    world = t.getWorld();
                }

                Location loc = RandomTP.getInstance().getRtpapi().randomLoc(t, world, Integer.parseInt(args[1]));
                RandomTP.getInstance().getRtpapi().teleport(t, loc, true);
            }
            else {
                Configuration.helpMessage(sender);
                return true;
            }
        } else if (p.hasPermission(permission)) {
            // Base-permission players may only use the bare command. Any other argument, apart
            // from the "settings" case above, gets the usage text.
            if (args.length == 0) {
                Location loc = RandomTP.getInstance().getRtpapi().randomLoc(p);
                RandomTP.getInstance().getRtpapi().teleport(p,loc,p.hasPermission(bypassPermission));
                return true;
            } else p.sendMessage(Configuration.usage());
        } else {
            // The message is built from the base permission name. Returning false also makes
            // Bukkit print the registered usage.
            p.sendMessage(Configuration.noPermMessage(permission));
            return false;
        }
        return true;
    }
}
