/*
 * Handles the randomtp command by moving a player to a random surface spot offset from that
 * player's current position. Each call builds a Files helper, loads the config and seeds any
 * missing keys before anything else; it then branches on sender type, on the admin or normal
 * permission named in the config, and on argument count. Every teleport path repeats one recipe:
 * add min and max offsets to the target's truncated X and Z, draw a random coordinate in each
 * range, take the highest block there and teleport one block above it, all but one path first
 * requiring that block to be air.
 */
package me.jalvevia.randomtp;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class RandomTPCommand implements CommandExecutor {
    /**
     * Every return, including the fall-through at the end, yields false, so Bukkit treats each use
     * as failed and sends the command's usage text from the plugin description if one is set.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Absolute block bounds: the target's truncated coordinate plus an offset from the config
        // or the arguments; each random X or Z is drawn from min inclusive to max exclusive.
        int minx;
        int maxx;
        int minz;
        int maxz;

        // A fresh Files helper and config object are obtained on every invocation, and the set
        // calls below change this object.
        Files files = new Files();

        YamlConfiguration config = files.getConfig("config");

        // These may be null when the keys are absent, but the missing-key branch below returns
        // before either string reaches hasPermission.
        String permission = config.getString("Permission");
        String permissionAdmin = config.getString("Admin_Permission");

        // Players are checked against the configured permissions; any other sender, such as the
        // server console, skips permission checks and must name a target player.
        if (sender instanceof Player){

            Player p = (Player)sender;

            // Any missing key: write the default settings and stop
            if (!config.contains("Permission") || !config.contains("Admin_Permission") || !config.contains("maxX") || !config.contains("minX") || !config.contains("maxZ") || !config.contains("minZ")){
                config.set("Permission", "randomtp.use");
                config.set("Admin_Permission", "randomtp.admin");
                config.set("maxX", 5000);
                config.set("minX", 2000);
                config.set("maxZ", 5000);
                config.set("minZ", 2000);
                // If saving throws, the trace is printed and the method still returns, so this
                // call has no other effect either way.
                try { config.save(files.getFile("config")); } catch (IOException e) { e.printStackTrace(); }
                return false;
            }

            // A player needs at least one of the two configured permission nodes to go further.
            if (!p.hasPermission(permission) && !p.hasPermission(permissionAdmin)) {
                p.sendMessage(ChatUtils.formatWithPrefix("You do not have permission to use this command!"));
                return false;
            }

            // The admin check comes first, so a player holding both nodes always gets the admin
            // argument forms.
            if (p.hasPermission(permissionAdmin)) {
                // With no arguments an admin teleports themself using the configured ranges.
                if (args.length == 0) {
                    // Ranges in the config are not integers: fall back to the default ranges
                    if (!RandomTP.isInt(config.getString("maxX")) || !RandomTP.isInt(config.getString("minX")) || !RandomTP.isInt(config.getString("maxZ")) || !RandomTP.isInt(config.getString("minZ"))){
                        config.set("maxX", 5000);
                        config.set("minX", 2000);
                        config.set("maxZ", 5000);
                        config.set("minZ", 2000);
                        // Player at X 100.7 and Z -40.2: the casts truncate toward zero to 100 and
                        // -40, giving minx 2100, maxx 5100, minz 1960, maxz 4960; nextInt(3000)
                        // returns 0 to 2999, so X lands in 2100 to 5099 and Z in 1960 to 4959,
                        // always toward positive X and Z from the player.
                        minx = (int) p.getLocation().getX() + config.getInt("minX");
                        maxx = (int) p.getLocation().getX() + config.getInt("maxX");
                        minz = (int) p.getLocation().getZ() + config.getInt("minZ");
                        maxz = (int) p.getLocation().getZ() + config.getInt("maxZ");
                        Random ran = new Random();
                        // With the fallback values the bound is always 3000; adding min shifts the
                        // draw into the target range.
                        int x = ran.nextInt(maxx - minx) + minx;
                        int z = ran.nextInt(maxz - minz) + minz;
                        // The world is looked up again by the player's world name, and the Y of
                        // the highest block in the chosen column is taken.
                        int y = Bukkit.getWorld(p.getWorld().getName()).getHighestBlockYAt(x, z);
                        Location loc = new Location(p.getLocation().getWorld(), x, y, z);
                        // Location.add changes loc in place, so the teleport targets Y plus one
                        // while the message reports the unshifted Y; if that block is not air
                        // nothing is sent and the player stays put.
                        if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                            p.teleport(loc);
                            p.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                        }
                        // Returning here keeps the configured-range code below from making a
                        // second draw.
                        return false;
                    }
                    // Config values parsed as integers: the same recipe runs with them, and
                    // nextInt throws IllegalArgumentException unless maxX exceeds minX and maxZ
                    // exceeds minZ in the config.
                    minx = (int) p.getLocation().getX() + config.getInt("minX");
                    maxx = (int) p.getLocation().getX() + config.getInt("maxX");
                    minz = (int) p.getLocation().getZ() + config.getInt("minZ");
                    maxz = (int) p.getLocation().getZ() + config.getInt("maxZ");
                    Random ran = new Random();
                    int x = ran.nextInt(maxx - minx) + minx;
                    int z = ran.nextInt(maxz - minz) + minz;
                    int y = Bukkit.getWorld(p.getWorld().getName()).getHighestBlockYAt(x, z);
                    Location loc = new Location(p.getLocation().getWorld(), x, y, z);
                    // No air check on this path: the player is placed one block above the
                    // highest block and is always teleported.
                    p.teleport(loc.add(0,1,0));
                    p.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                }else if (args.length == 1){
                    // Bukkit.getPlayer returns null when no online player matches, which is
                    // reported back to the sender.
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t == null) {
                        p.sendMessage(ChatUtils.formatWithPrefix("&e" + args[0] + " &cis not online!"));
                        return false;
                    }
                    // Same integer check and fallback as the self path, applied to the target's
                    // position.
                    if (!RandomTP.isInt(config.getString("maxX")) || !RandomTP.isInt(config.getString("minX")) || !RandomTP.isInt(config.getString("maxZ")) || !RandomTP.isInt(config.getString("minZ"))){
                        config.set("maxX", 5000);
                        config.set("minX", 2000);
                        config.set("maxZ", 5000);
                        config.set("minZ", 2000);
                        minx = (int) t.getLocation().getX() + config.getInt("minX");
                        maxx = (int) t.getLocation().getX() + config.getInt("maxX");
                        minz = (int) t.getLocation().getZ() + config.getInt("minZ");
                        maxz = (int) t.getLocation().getZ() + config.getInt("maxZ");
                        Random ran = new Random();
                        int x = ran.nextInt(maxx - minx) + minx;
                        int z = ran.nextInt(maxz - minz) + minz;
                        int y = Bukkit.getWorld(t.getWorld().getName()).getHighestBlockYAt(x, z);
                        Location loc = new Location(t.getLocation().getWorld(), x, y, z);
                        if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                            t.teleport(loc);
                            t.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                            p.sendMessage(ChatUtils.formatWithPrefix("You have teleported&e " + t.getName() + "&7 to X: " + x + ", Y: " + y + ", Z: " + z));
                        }
                        return false;
                    }
                    minx = (int) t.getLocation().getX() + config.getInt("minX");
                    maxx = (int) t.getLocation().getX() + config.getInt("maxX");
                    minz = (int) t.getLocation().getZ() + config.getInt("minZ");
                    maxz = (int) t.getLocation().getZ() + config.getInt("maxZ");
                    Random ran = new Random();
                    int x = ran.nextInt(maxx - minx) + minx;
                    int z = ran.nextInt(maxz - minz) + minz;
                    int y = Bukkit.getWorld(t.getWorld().getName()).getHighestBlockYAt(x, z);
                    Location loc = new Location(t.getLocation().getWorld(), x, y, z);
                    // Nothing happens unless the block above the surface is air; both the target
                    // and the admin are told the unshifted Y.
                    if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                        t.teleport(loc);
                        t.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                        p.sendMessage(ChatUtils.formatWithPrefix("You have teleported&e " + t.getName() + " &7to X: " + x + ", Y: " + y + ", Z: " + z));
                    }
                }else if (args.length != 5){
                    p.sendMessage(ChatUtils.formatWithPrefix("&4Incorrect Usage:" + ChatColor.RESET + "\n &cAdmin Usage: &7/randomtp <player> {minblockx} {maxblockx} {minblockz} {maxblockz}" + ChatColor.RESET + "\n &eDefault Usage: &7/randomtp"));
                }else {
                    // Five arguments: target name, then min X, max X, min Z and max Z offsets
                    // given inline instead of from the config.
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t == null) {
                        p.sendMessage(ChatUtils.formatWithPrefix("&e" + args[0] + " &cis not online!"));
                        return false;
                    }
                    // Because parseInt rejects anything outside the int range, each offset fits an
                    // int before it is added.
                    if (!RandomTP.isInt(args[1]) || !RandomTP.isInt(args[2]) || !RandomTP.isInt(args[3]) || !RandomTP.isInt(args[4])){
                        p.sendMessage(ChatUtils.formatWithPrefix("&cThe 2nd, 3rd, 4th, and 5th argument must be an Integer. &eEx: 1, 3, 5718, or 1797831009"));
                        return false;
                    }
                    // Argument offsets follow the same rules as configured ones: each max must
                    // exceed its min, checked below, and base plus offset is int arithmetic.
                    minx = (int) t.getLocation().getX() + Integer.parseInt(args[1]);
                    maxx = (int) t.getLocation().getX() + Integer.parseInt(args[2]);
                    minz = (int) t.getLocation().getZ() + Integer.parseInt(args[3]);
                    maxz = (int) t.getLocation().getZ() + Integer.parseInt(args[4]);
                    // Equal bounds are rejected too, since nextInt needs a bound above zero;
                    // offsets 10 10 0 5 fail on X, while -500 500 -500 500 put X and Z between
                    // base-500 and base+499.
                    if (maxx <= minx || maxz <= minz) {
                        p.sendMessage(ChatUtils.formatWithPrefix("&cThe 3rd and 5th argument must be greater than the 2nd and 4th."));
                        return false;
                    }
                    Random ran = new Random();
                    // The subtraction is int arithmetic as well, so a span wider than
                    // Integer.MAX_VALUE wraps to a negative bound and nextInt throws.
                    int x = ran.nextInt(maxx - minx) + minx;
                    int z = ran.nextInt(maxz - minz) + minz;
                    int y = Bukkit.getWorld(t.getWorld().getName()).getHighestBlockYAt(x, z);
                    Location loc = new Location(t.getLocation().getWorld(), x, y, z);
                    if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                        t.teleport(loc);
                        t.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                        p.sendMessage(ChatUtils.formatWithPrefix("You have teleported&e " + t.getName() + "&7 to X: " + x + ", Y: " + y + ", Z: " + z));
                    }
                }
                // Every admin form ends here, so admins never reach the normal-permission branch.
                return false;
            }
            // Reached only by players without the admin node, who by the earlier check hold the
            // normal one.
            if (p.hasPermission(permission)) {
                // Normal users get only the no-argument form; any argument, even a player name,
                // shows the usage text.
                if (args.length != 0) { p.sendMessage(ChatUtils.formatWithPrefix("&4Incorrect Usage:" + ChatColor.RESET + "\n &eDefault Usage: &7/randomtp")); return false; }
                if (!RandomTP.isInt(config.getString("maxX")) || !RandomTP.isInt(config.getString("minX")) || !RandomTP.isInt(config.getString("maxZ")) || !RandomTP.isInt(config.getString("minZ"))){
                    config.set("maxX", 5000);
                    config.set("minX", 2000);
                    config.set("maxZ", 5000);
                    config.set("minZ", 2000);
                    minx = (int) p.getLocation().getX() + config.getInt("minX");
                    maxx = (int) p.getLocation().getX() + config.getInt("maxX");
                    minz = (int) p.getLocation().getZ() + config.getInt("minZ");
                    maxz = (int) p.getLocation().getZ() + config.getInt("maxZ");
                    Random ran = new Random();
                    int x = ran.nextInt(maxx - minx) + minx;
                    int z = ran.nextInt(maxz - minz) + minz;
                    int y = Bukkit.getWorld(p.getWorld().getName()).getHighestBlockYAt(x, z);
                    Location loc = new Location(p.getLocation().getWorld(), x, y, z);
                    if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                        p.teleport(loc);
                        p.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                    }
                    return false;
                }
                minx = (int) p.getLocation().getX() + config.getInt("minX");

                maxx = (int) p.getLocation().getX() + config.getInt("maxX");

                minz = (int) p.getLocation().getZ() + config.getInt("minZ");

                maxz = (int) p.getLocation().getZ() + config.getInt("maxZ");

                Random ran = new Random();

                // With minX -1000 and maxX 1000, a player at X 50 gets minx -950 and maxx 1050;
                // nextInt(2000) returns 0 to 1999, so X ranges from -950 to 1049.
                int x = ran.nextInt(maxx - minx) + minx;
                int z = ran.nextInt(maxz - minz) + minz;

                int y = Bukkit.getWorld(p.getWorld().getName()).getHighestBlockYAt(x, z);

                Location loc = new Location(p.getLocation().getWorld(), x, y, z);

                // When the block above the surface is occupied, the command ends without
                // teleporting or messaging.
                if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                    p.teleport(loc);
                    p.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                }
            }else
                p.sendMessage(ChatUtils.formatWithPrefix("You do not have permission to use this command."));
        } else {
            // A console sender with one argument teleports that player using the configured
            // ranges.
            if (args.length == 1){
                Player t = Bukkit.getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatUtils.formatWithPrefix("&e" + args[0] + " &cis not online!"));
                    return false;
                }
                // On success in this fallback only the target receives a message.
                if (!RandomTP.isInt(config.getString("maxX")) || !RandomTP.isInt(config.getString("minX")) || !RandomTP.isInt(config.getString("maxZ")) || !RandomTP.isInt(config.getString("minZ"))){
                    config.set("maxX", 5000);
                    config.set("minX", 2000);
                    config.set("maxZ", 5000);
                    config.set("minZ", 2000);
                    minx = (int) t.getLocation().getX() + config.getInt("minX");
                    maxx = (int) t.getLocation().getX() + config.getInt("maxX");
                    minz = (int) t.getLocation().getZ() + config.getInt("minZ");
                    maxz = (int) t.getLocation().getZ() + config.getInt("maxZ");
                    Random ran = new Random();
                    int x = ran.nextInt(maxx - minx) + minx;
                    int z = ran.nextInt(maxz - minz) + minz;
                    int y = Bukkit.getWorld(t.getWorld().getName()).getHighestBlockYAt(x, z);
                    Location loc = new Location(t.getLocation().getWorld(), x, y, z);
                    if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                        t.teleport(loc);
                        t.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                    }
                    return false;
                }
                minx = (int) t.getLocation().getX() + config.getInt("minX");
                maxx = (int) t.getLocation().getX() + config.getInt("maxX");
                minz = (int) t.getLocation().getZ() + config.getInt("minZ");
                maxz = (int) t.getLocation().getZ() + config.getInt("maxZ");
                Random ran = new Random();
                int x = ran.nextInt(maxx - minx) + minx;
                int z = ran.nextInt(maxz - minz) + minz;
                int y = Bukkit.getWorld(t.getWorld().getName()).getHighestBlockYAt(x, z);
                Location loc = new Location(t.getLocation().getWorld(), x, y, z);
                if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                    t.teleport(loc);
                    t.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                    sender.sendMessage(ChatUtils.formatWithPrefix("You have teleported&e " + t.getName() + "&7 to X: " + x + ", Y: " + y + ", Z: " + z));
                }
            }else if (args.length != 5){
                sender.sendMessage(ChatUtils.formatWithPrefix("&4Incorrect Usage:" + ChatColor.RESET + "\n &cAdmin Usage: &7/randomtp <player> {minblockx} {maxblockx} {minblockz} {maxblockz}" + ChatColor.RESET + "\n &eDefault Usage: &7/randomtp"));
            }else {
                // Five arguments work as in the admin form: target, then inline min and max X and
                // Z offsets, with the same integer and ordering checks.
                Player t = Bukkit.getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatUtils.formatWithPrefix("&e" + args[0] + " &cis not online!"));
                    return false;
                }
                if (!RandomTP.isInt(args[1]) || !RandomTP.isInt(args[2]) || !RandomTP.isInt(args[3]) || !RandomTP.isInt(args[4])){
                    sender.sendMessage(ChatUtils.formatWithPrefix("&cThe 2nd, 3rd, 4th, and 5th argument must be an Integer. &eEx: 1, 3, 5718, or 1797831009"));
                    return false;
                }
                minx = (int) t.getLocation().getX() + Integer.parseInt(args[1]);
                maxx = (int) t.getLocation().getX() + Integer.parseInt(args[2]);
                minz = (int) t.getLocation().getZ() + Integer.parseInt(args[3]);
                maxz = (int) t.getLocation().getZ() + Integer.parseInt(args[4]);
                if (maxx <= minx || maxz <= minz) {
                    sender.sendMessage(ChatUtils.formatWithPrefix("&cThe 3rd and 5th argument must be greater than the 2nd and 4th."));
                    return false;
                }
                Random ran = new Random();
                // As in the admin branch, a span wider than Integer.MAX_VALUE makes this bound
                // negative and nextInt throws.
                int x = ran.nextInt(maxx - minx) + minx;
                int z = ran.nextInt(maxz - minz) + minz;
                int y = Bukkit.getWorld(t.getWorld().getName()).getHighestBlockYAt(x, z);
                Location loc = new Location(t.getLocation().getWorld(), x, y, z);
                if (loc.add(0,1,0).getBlock().getType() == Material.AIR){
                    t.teleport(loc);
                    t.sendMessage(ChatUtils.formatWithPrefix("You have teleported to X: " + x + ", Y: " + y + ", Z: " + z));
                    sender.sendMessage(ChatUtils.formatWithPrefix("You have teleported&e " + t.getName() + "&7 to X: " + x + ", Y: " + y + ", Z: " + z));
                }
            }
        }
        // Reached by every player or console path that did not return earlier, successful
        // teleports included.
        return false;
    }
}
