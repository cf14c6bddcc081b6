/*
 * Finds random landing spots and performs random teleports. Each public randomLoc makes one
 * attempt and accepts a solid block with two air blocks above it. If that fails, a private
 * overload loads the chunk, scans the column and retries, returning null with a chat message once
 * five attempts have failed. teleport fires a RandomTeleportEvent, rejects blocked worlds, and
 * enforces a per-player cooldown kept in the plugin's shared tpDelay map. One overload also
 * charges a Vault cost before teleporting with a short resistance effect, and a null location is
 * ignored.
 */
package me.jalvevia.randomtp.utils;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import me.jalvevia.randomtp.Configuration;
import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.utils.chat.Chat;
import me.jalvevia.randomtp.utils.users.User;
import me.jalvevia.randomtp.utils.users.UserManager;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class RTPAPI {

    /*
        Initialize variables.
     */
    private final Files files = new Files();
    /**
     * The bounds are read into fields once, at construction; the private retries use these cached
     * values.
     */
    private final YamlConfiguration config = files.getConfig("config");
    private final int minX;
    private final int maxX;
    private final int minZ;
    private final int maxZ;
    private final Random ran = new Random();

    public RTPAPI() {
        // maxX must exceed minX and maxZ must exceed minZ, because nextInt throws for a zero or
        // negative bound.
        minX = config.getInt("minX");
        maxX = config.getInt("maxX");
        minZ = config.getInt("minZ");
        maxZ = config.getInt("maxZ");
    }

    /*
        @param p - The player getting teleported.
        @return A random location in the player's world.
     */

    public Location randomLoc(Player p) {
        long i = System.currentTimeMillis();
        int posNeg = Integer.parseInt(posNeg());
        // With minX 100 and maxX 1000, nextInt(900)+100 gives 100..999; the random sign and +0.5
        // give a block-centred x from 100.5 to 999.5 on either side, never within 100 of zero.
        double x = (ran.nextInt(maxX - minX) + minX) * posNeg + 0.5;
        posNeg = Integer.parseInt(posNeg());
        double z = (ran.nextInt(maxZ - minZ) + minZ) * posNeg + 0.5;
        // Looks the world up again by name; requireNonNull throws if it is not found.
        int y = Objects.requireNonNull(Bukkit.getWorld(p.getWorld().getName())).getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z));
        Location loc = new Location(p.getLocation().getWorld(), x, y, z);
        // Requires an occluding block with air at y+1 and y+2; the result is raised 5 blocks, so
        // the player drops onto the surface.
        if (loc.getBlock().getType().isOccluding() && loc.clone().add(0, 1, 0).getBlock().getType().isAir() && loc.clone().add(0, 2, 0).getBlock().getType().isAir()) {
            return loc.add(0, 5, 0);
        }
        // Retries start at num 1 and stop at 5, so up to five attempts are made in all.
        return randomLoc(p, p.getWorld(), 1, i);
    }

    /*
        @param p - The player getting teleported.
        @return A random location in the passed world.
     */

    public Location randomLoc(Player p, World world) {
        long i = System.currentTimeMillis();
        // Re-reads the bounds into locals for this first attempt only; the retries still use the
        // cached fields.
        Configuration.checkConfig();
        int minX = config.getInt("minX");
        int maxX = config.getInt("maxX");
        int minZ = config.getInt("minZ");
        int maxZ = config.getInt("maxZ");
        Random ran = new Random();

        int posNeg = Integer.parseInt(posNeg());
        
        double x = (ran.nextInt(maxX - minX) + minX) * posNeg + 0.5;
        posNeg = Integer.parseInt(posNeg());
        double z = (ran.nextInt(maxZ - minZ) + minZ) * posNeg + 0.5;
        int y = world.getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z));
        Location loc = new Location(world, x, y, z);
        if (loc.getBlock().getType().isOccluding() && loc.clone().add(0, 1, 0).getBlock().getType().isAir() && loc.clone().add(0, 2, 0).getBlock().getType().isAir()) {
            return loc.add(0, 5, 0);
        }
        return randomLoc(p, world, 1, i);
    }

    /*
        @param p - The player getting teleported.
        @param blocks - X and Z areas to go by.
        @return A random location in the passed world within the given number of blocks of the origin in each direction.
     */

    public Location randomLoc(Player p, World world, int blocks) {
        long i = System.currentTimeMillis();

        int posNeg = Integer.parseInt(posNeg());

        // blocks must be positive; with 500, nextInt gives 0..499, so x and z range from -498.5 to
        // 499.5.
        double x = ran.nextInt(blocks) * posNeg + 0.5;
        posNeg = Integer.parseInt(posNeg());
        double z = ran.nextInt(blocks) * posNeg + 0.5;
        int y = world.getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z));
        Location loc = new Location(world, x, y, z);
        if (loc.getBlock().getType().isOccluding() && loc.clone().add(0, 1, 0).getBlock().getType().isAir() && loc.clone().add(0, 2, 0).getBlock().getType().isAir()) {
            return loc.add(0, 5, 0);
        }
        // Retries keep the same radius instead of switching to the configured bounds.
        return randomLoc(p, world, blocks, 1, i);
    }

    /*
        @param p - The player getting teleported.
        @param loc - The location passed to teleport to.
     */

    public void teleport(Player p, Location loc, boolean cooldownBypass) {
        User user = UserManager.getUser(p.getUniqueId());
        if (loc == null) {
            return;
        }

        // The event is fired before the world and cooldown checks. A blocked world or a cancelled
        // teleport records no cooldown.
        RandomTeleportEvent event = new RandomTeleportEvent(p);
        // Listeners may cancel the event; a cancelled teleport still gets the blocked-world
        // message.
        Bukkit.getPluginManager().callEvent(event);

        if (Configuration.isBlockedWorld(loc.getWorld())) {
            Chat.sendMessage(p, "&cYou cannot teleport in this world.");
            return;
        }

        // The cooldown is checked only when not bypassed, enabled in config, and the event was not
        // cancelled.
        if (!cooldownBypass && config.getBoolean("Delay Enabled") && !event.isCancelled()) {
            HashMap<UUID, Long> tpDelay = RandomTP.getInstance().getTpDelay();
            // The map stores an absolute expiry in milliseconds; with 12,900 ms left, integer
            // division reports 12 seconds.
            if (tpDelay.containsKey(p.getUniqueId()) && tpDelay.get(p.getUniqueId()) >= System.currentTimeMillis()) { // player has a delay
                long delay = (RandomTP.getInstance().getTpDelay().get(p.getUniqueId()) - System.currentTimeMillis()) / 1000;
                String delayStr = Chat.formatTime(delay);
                p.sendMessage(Configuration.cooldownTimer(delayStr));
                return;
            } else { // no delay
                tpDelay.remove(p.getUniqueId());
                // With Delay Length 30 the new expiry is now + 30,000 ms, recorded before the
                // teleport itself happens.
                long delay = System.currentTimeMillis() + (config.getInt("Delay Length") * 1000);
                RandomTP.getInstance().getTpDelay().put(p.getUniqueId(), delay);
            }
        }
        if (!event.isCancelled()) {
            // 100 ticks is five seconds at 20 ticks per second; the very high amplifier covers the
            // fall from the 5-block raise.
            p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100, 10000));
            p.teleport(loc);
            // Censored users get a generic line; others get the configured message built from the
            // location.
            if (user.isCensorCoords()) {
                Chat.sendMessage(p, "&7You have been teleported.");
            } else {
                p.sendMessage(Configuration.soloTPMessage(loc));
            }
        }
    }

    /*
        @param p - The player getting teleported.
        @param loc - The location passed to teleport to.
     */

    public void teleport(Player p, Location loc, boolean cooldownBypass, double cost) {
        User user = UserManager.getUser(p.getUniqueId());
        if (loc == null) {
            return;
        }

        RandomTeleportEvent event = new RandomTeleportEvent(p);
        Bukkit.getPluginManager().callEvent(event);

        if (Configuration.isBlockedWorld(loc.getWorld())) {
            Chat.sendMessage(p, "&cYou cannot teleport in this world.");
            return;
        }

        // Same cooldown rules as the overload without a cost, applied before any money is taken.
        if (!cooldownBypass && config.getBoolean("Delay Enabled") && !event.isCancelled()) {
            HashMap<UUID, Long> tpDelay = RandomTP.getInstance().getTpDelay();
            if (tpDelay.containsKey(p.getUniqueId()) && tpDelay.get(p.getUniqueId()) >= System.currentTimeMillis()) { // player has a delay
                long delay = (RandomTP.getInstance().getTpDelay().get(p.getUniqueId()) - System.currentTimeMillis()) / 1000;
                String delayStr = Chat.formatTime(delay);
                p.sendMessage(Configuration.cooldownTimer(delayStr));
                return;
            } else { // no delay
                tpDelay.remove(p.getUniqueId());
                long delay = System.currentTimeMillis() + (config.getInt("Delay Length") * 1000);
                RandomTP.getInstance().getTpDelay().put(p.getUniqueId(), delay);
            }
        }
        if (!event.isCancelled()) {
            // The cost is withdrawn only once the teleport goes ahead. A failed payment takes back
            // the cooldown just recorded.
            EconomyResponse r = RandomTP.getInstance().getEcon().withdrawPlayer(p, cost);
            if (!r.transactionSuccess()) {
                RandomTP.getInstance().getTpDelay().remove(p.getUniqueId());
                Chat.sendMessage(p, "&cAn error has occurred: " + r.errorMessage);
                Chat.log(r.errorMessage, true);
                return;
            }
            // Reached only after a successful withdrawal.
            p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100, 10000));
            p.teleport(loc);
            if (user.isCensorCoords()) {
                Chat.sendMessage(p, "&7You have been teleported.");
            } else {
                p.sendMessage(Configuration.soloTPMessage(loc));
            }
        }
    }



    /*
        0 - Player
        1 - World
        2 - Check num
        3 - start mils
     */

    private Location randomLoc(Player p, World world, int num, long i) {
        // Each failure raises num by one, so the fifth retry call gives up and returns null.
        if (num == 5) {
            Chat.sendMessage(p, "&cThere was a problem trying to find a location. Please try again.");
            return null;
        }
        Random ran = new Random();

        int posNeg = Integer.parseInt(posNeg());
        double x = (ran.nextInt(maxX - minX) + minX) * posNeg + 0.5;
        posNeg = Integer.parseInt(posNeg());
        double z = (ran.nextInt(maxZ - minZ) + minZ) * posNeg + 0.5;
        // Loads the chunk holding the target so the block checks below read real terrain; the y of
        // 1 does not affect which chunk that is.
        world.loadChunk(new Location(world, x, 1, z).getChunk());
        // Uses the column scan below instead of the world's highest-block lookup.
        int y = highestY(world, (int) Math.floor(x), (int) Math.floor(z));
        Location loc = new Location(world, x, y, z);
        if (loc.getBlock().getType().isOccluding() && loc.clone().add(0, 1, 0).getBlock().getType().isAir() && loc.clone().add(0, 2, 0).getBlock().getType().isAir()) {
            return loc.add(0, 5, 0);
        }
        num++;
        return randomLoc(p, world, num, i);
    }

    /*
        @param p - The player getting teleported.
        @param world - The world to teleport them in.
        @param blocks - Near blocks.
        @param num - check num.
        @param i - start mils.
        @return A safe location near the origin, or null after too many failed attempts.
     */

    private Location randomLoc(Player p, World world, int blocks, int num, long i) {
        if (num == 5) {
            Chat.sendMessage(p, "&cThere was a problem trying to find a location. Please try again.");
            return null;
        }

        int posNeg = Integer.parseInt(posNeg());

        double x = ran.nextInt(blocks) * posNeg + 0.5;
        posNeg = Integer.parseInt(posNeg());
        double z = ran.nextInt(blocks) * posNeg + 0.5;
        world.loadChunk(new Location(world, x, 1, z).getChunk());
        int y = highestY(world, (int) Math.floor(x), (int) Math.floor(z));
        Location loc = new Location(world, x, y, z);
        if (loc.getBlock().getType().isOccluding() && loc.clone().add(0, 1, 0).getBlock().getType().isAir() && loc.clone().add(0, 2, 0).getBlock().getType().isAir()) {
            return loc.add(0, 5, 0);
        }
        num++;
        return randomLoc(p, world, blocks, num, i);
    }

    /**
     * Scans down from 255 and stops at the first block that is not exactly AIR; other air types
     * also stop it, and an all-AIR column gives 0.
     */
    private int highestY(World world, int x, int z) {
        Location base = new Location(world, x, 0, z);
        for(int i = 255; i >= 0; --i) {
            base.setY(i);
            if (!base.getBlock().getType().equals(Material.AIR)) {
                return i;
            }
        }
        return 0;
    }

    private String posNeg() {
        // nextInt(2) gives 0 or 1, so each sign comes up half the time; callers parse the returned
        // string back to an int.
        int a = ran.nextInt(2);
        if (a == 1) {
            return "1";
        } else {
            return "-1";
        }
    }
}
