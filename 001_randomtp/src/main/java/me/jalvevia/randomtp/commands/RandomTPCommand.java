/*
 * Handles the randomtp command by picking a random surface spot in the target player's world and
 * teleporting the player there. onCommand reads the two permission names from the config, then
 * branches on sender type, permission and argument count. Admins may teleport themselves, a named
 * online player, or a named player within given X/Z bounds; plain users may only teleport
 * themselves, with no arguments; non-player senders may use the two player-targeted forms. The two
 * randomLocation overloads draw coordinates, send each to either side of the origin through
 * posneg, and redraw recursively until the spot passes their block checks.
 */
package me.jalvevia.randomtp.commands;

import java.io.IOException;
import java.util.Random;

import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.utils.Chat;
import me.jalvevia.randomtp.utils.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class RandomTPCommand implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Runs first so the permission lookups read an existing config, which is recreated with
        // defaults if getFile returns null.
        checkFiles();
        Files files = new Files();
        YamlConfiguration config = files.getConfig("config");
        String permission = config.getString("Permission");
        String permissionAdmin = config.getString("Admin_Permission");
        if (sender instanceof Player) {
            Player p = ((Player) sender);
            // The admin permission is tested first, so a player holding both gets the admin
            // branch. A player with neither permission gets no reply, and the method still returns
            // true.
            if (p.hasPermission(permissionAdmin)) {
                if (args.length == 0) {
                    Location loc = randomLocation(p);
                    p.teleport(loc);
                    Chat.sendPrefixMessage(p, "You have teleported to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                }else if (args.length == 1) {
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t == null) {
                        Chat.sendPrefixMessage(p, "&e" + args[0] + " &cis not online!");
                        // Returning false makes Bukkit also show the command's usage text from
                        // plugin.yml.
                        return false;
                    }
                    Location loc = randomLocation(t);
                    t.teleport(loc);
                    Chat.sendPrefixMessage(t, "You have been teleported to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                    Chat.sendPrefixMessage(p, "You have teleported&e " + t.getName() + " &7to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                    
                }else if (args.length == 5){
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t == null) {
                        Chat.sendPrefixMessage(p, "&e" + args[0] + " &cis not online!");
                        return false;
                    }
                    if (RandomTP.isInt(args[1]) && RandomTP.isInt(args[2]) && RandomTP.isInt(args[3]) && RandomTP.isInt(args[4])) {
                        int minx = Integer.parseInt(args[1]);
                        int maxx = Integer.parseInt(args[2]);
                        int minz = Integer.parseInt(args[3]);
                        int maxz = Integer.parseInt(args[4]);
                        // Equal bounds are rejected as well as reversed ones, because
                        // randomLocation passes max - min to Random.nextInt, which needs a
                        // positive bound.
                        if (minx >= maxx || minz >= maxz) {
                            Chat.sendPrefixMessage(p, "&cThe 3rd and 5th argument must be greater than the 2nd and 4th.");
                            return false;
                        }
                        Location loc = randomLocation(t, maxx, minx, maxz, minz);
                        t.teleport(loc);
                        Chat.sendPrefixMessage(t, "You have been teleported to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                        Chat.sendPrefixMessage(p, "You have teleported&e " + t.getName() + " &7to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                    }else{
                        Chat.sendPrefixMessage(p, "&cThe 2nd, 3rd, 4th, and 5th argument must be an Integer. &eEx: 1, 2, or 12.");
                        return false;
                    }
                }else {
                    p.sendMessage(Chat.createLine("&8"));
                    Chat.sendColoredMessage(p, "&6&lRandomTP Help &7(Page 1/1)");
                    Chat.sendColoredMessage(p, "&6User Commands");
                    Chat.sendColoredMessage(p, "   &e/randomtp &8- &7Randomly teleport through your world.");
                    Chat.sendColoredMessage(p, "&6Administrator Commands");
                    Chat.sendColoredMessage(p, "   &e/randomtp <player> &8- &7Randomly teleport the specified player through their world.");
                    Chat.sendColoredMessage(p, "   &e/randomtp <player> <minX> <maxX> <minZ> <maxZ> &8- &7Randomly teleport the specified player through their world");
                    p.sendMessage(Chat.createLine("&8"));
                }
            }else if (p.hasPermission(permission)) {
                if (args.length == 0) {
                    Location loc = randomLocation(p);
                    p.teleport(loc);
                    Chat.sendPrefixMessage(p, "You have teleported to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                }else {
                    Chat.sendPrefixMessage(p, "&cIncorrect Usage: /randomtp");
                }
            }
        }else {
            // Non-player senders skip both permission checks and have no form that teleports
            // themselves.
            if (args.length == 1) {
                Player t = Bukkit.getPlayer(args[0]);
                if (t == null) {
                    Chat.sendPrefixMessage(sender, "&e" + args[0] + " &cis not online!");
                    return false;
                }else {
                    Location loc = randomLocation(t);
                    t.teleport(loc);
                    Chat.sendPrefixMessage(t, "You have been teleported to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                    Chat.sendPrefixMessage(sender, "You have teleported&e " + t.getName() + " &7to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                }
            }else if (args.length == 5){
                Player t = Bukkit.getPlayer(args[0]);
                if (t == null) {
                    Chat.sendPrefixMessage(sender, "&e" + args[0] + " &cis not online!");
                    return false;
                }
                if (RandomTP.isInt(args[1]) && RandomTP.isInt(args[2]) && RandomTP.isInt(args[3]) && RandomTP.isInt(args[4])) {
                    int minx = Integer.parseInt(args[1]);
                    int maxx = Integer.parseInt(args[2]);
                    int minz = Integer.parseInt(args[3]);
                    int maxz = Integer.parseInt(args[4]);
                    if (minx >= maxx || minz >= maxz) {
                        Chat.sendPrefixMessage(sender, "&cThe 3rd and 5th argument must be greater than the 2nd and 4th.");
                        return false;
                    }
                    Location loc = randomLocation(t, maxx, minx, maxz, minz);
                    t.teleport(loc);
                    Chat.sendPrefixMessage(t, "You have been teleported to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                    Chat.sendPrefixMessage(sender, "You have teleported&e " + t.getName() + " &7to X: " + loc.getX() + ", Y: " + loc.getY() + ", Z: " + loc.getZ());
                }else {
                    Chat.sendPrefixMessage(sender, "&cThe 2nd, 3rd, 4th, and 5th argument must be an Integer. &eEx: 1, 2, or 12.");
                    return false;
                }
            }else {
                sender.sendMessage(Chat.createLine("&8"));
                Chat.sendColoredMessage(sender, "&6&lRandomTP Help &7(Page 1/1)");
                Chat.sendColoredMessage(sender, "   &e/randomtp <player> &8- &7Randomly teleport the specified player through their world.");
                Chat.sendColoredMessage(sender, "   &e/randomtp <player> <minX> <maxX> <minZ> <maxZ> &8- &7Randomly teleport the specified player through their world a different amount of blocks than specified within the configuration file.");
                sender.sendMessage(Chat.createLine("&8"));
            }
        }
        return true;
    }
    
    /**
     * Reads the X/Z band from the config and draws each coordinate as nextInt(max - min) + min,
     * then flips its sign at random. With the defaults (min 2000, max 5000) this gives 2000..4999,
     * so x lands in 2000..4999 or -4999..-2000, and max itself is never reached.
     */
    private Location randomLocation(Player p) {
        Files files = new Files();
        checkFiles();
        YamlConfiguration config = files.getConfig("config");
        int minX = config.getInt("minX");
        int maxX = config.getInt("maxX");
        int minZ = config.getInt("minZ");
        int maxZ = config.getInt("maxZ");
        Random ran = new Random();
        // posneg returns a string that is parsed back to 1 or -1. The sign is drawn separately for
        // x and z, so all four quadrants are possible.
        int posneg = Integer.parseInt(posneg());
        int x = (ran.nextInt(maxX - minX) + minX) * posneg;
        posneg = Integer.parseInt(posneg());
        int z = (ran.nextInt(maxZ - minZ) + minZ) * posneg;
        // The world is looked up by the player's world name, and y is the highest block at x, z.
        int y = Bukkit.getWorld(p.getWorld().getName()).getHighestBlockYAt(x, z);
        Location loc = new Location(p.getLocation().getWorld(), x, y, z);
        // Location.add changes loc in place, so the returned location is one block above the
        // highest block. It is accepted only if that block is air; otherwise both coordinates are
        // drawn again by recursion.
        if (loc.add(0, 1, 0).getBlock().getType() == Material.AIR) {
            return loc;
        }else {
            return randomLocation(p);
        }
    }
    
    // Randomly picks "1" or "-1" to mirror a coordinate to either side of the origin.
    private String posneg() {
        Random random = new Random();
        int a = random.nextInt(2);
        if (a == 1) {
            return "1";
        }else {
            return "-1";
        }
    }

    /**
     * Draws coordinates the same way as the config-based overload but with caller-supplied bounds,
     * which the command has already checked so that each max exceeds its min. Before the air check
     * it also rejects spots whose block three below the top is water or lava, flowing or
     * stationary.
     */
    private Location randomLocation(Player p, int maxX, int minX, int maxZ, int minZ) {
        Files files = new Files();
        checkFiles();
        files.getConfig("config");
        Random ran = new Random();
        int posneg = Integer.parseInt(posneg());
        int x = (ran.nextInt(maxX - minX) + minX) * posneg;
        posneg = Integer.parseInt(posneg());
        int z = (ran.nextInt(maxZ - minZ) + minZ) * posneg;
        int y = Bukkit.getWorld(p.getWorld().getName()).getHighestBlockYAt(x, z);
        Location loc = new Location(p.getLocation().getWorld(), x, y, z);
        // clone is used so that the probe three blocks down leaves loc at the surface height for
        // the air check below. Each rejected spot is logged and redrawn.
        if (loc.clone().subtract(0, 3, 0).getBlock().getType() == Material.WATER || loc.clone().subtract(0, 3, 0).getBlock().getType() == Material.STATIONARY_WATER || loc.clone().subtract(0, 3, 0).getBlock().getType() == Material.LAVA || loc.clone().subtract(0, 3, 0).getBlock().getType() == Material.STATIONARY_LAVA) {
            Bukkit.getLogger().info("WATER OR LAVA");
            return randomLocation(p, maxX, minX, maxZ, minZ);
        }
        if (loc.add(0, 1, 0).getBlock().getType() == Material.AIR) {
            return loc;
        }else {
            return randomLocation(p, maxX, minX, maxZ, minZ);
        }
    }

    /**
     * Writes the same defaults as RandomTP's createFiles and runs whenever getFile returns null.
     * Because of this, each command call and each location draw can recreate a missing config.
     */
    private void checkFiles() {
        Files files = new Files();
        if (files.getFile("config") == null) {
            files.createFile("config");
            YamlConfiguration config = files.getConfig("config");
            config.set("Permission", "randomtp.use");
            config.set("Admin_Permission", "randomtp.admin");
            config.set("maxX", 5000);
            config.set("minX", 2000);
            config.set("maxZ", 5000);
            config.set("minZ", 2000);
            try {
                config.save(files.getFile("config"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
