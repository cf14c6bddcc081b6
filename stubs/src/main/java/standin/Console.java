// The stand-in Minecraft server's console (see StandInServer): starts the server in a folder with
// the plug-ins it is given and runs console lines, printing what each causes.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import me.jalvevia.randomtp.utils.Metrics;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.potion.PotionEffect;

/**
 * The lines:
 * <pre>
 * a console command as typed on a server    rtp Steve, rtpa update check
 * join NAME [PERMISSION ...]                quit NAME
 * NAME /COMMAND [ARGS]                      the player types a command
 * sneak NAME true|false
 * sign NAME X Y Z L1|L2|L3|L4               places a sign in his world as he writes it
 * click NAME X Y Z                          break NAME X Y Z
 * inv NAME                                  his open inventory
 * slot NAME N                               he clicks slot N of it
 * money NAME [AMOUNT]                       sets or shows his balance
 * world NAME MATERIAL HEIGHT                adds a flat world
 * where NAME                                his world, coordinates and potion effects
 * metrics                                   what the plug-ins' Metrics would send now
 * reload                                    stop
 * </pre>
 */
public class Console {
    private final StandInServer server;
    private final StandInEconomy economy = new StandInEconomy();

    /**
     * Starts the server in the folder with Vault and its economy, unless args hold --no-vault or
     * --no-economy, and the jars or classes folders that the other args name, and enables them.
     */
    public Console(File folder, Consumer<String> out, String... args) throws Exception {
        server = new StandInServer(folder, out);
        List<String> options = Arrays.asList(args);
        if (!options.contains("--no-vault")) {
            server.getPluginManager().addPlugin(new StandInVault(options.contains("--no-economy") ? null : economy),
                    new PluginDescriptionFile("Vault", "1.7", StandInVault.class.getName()));
        }
        for (String arg : args) {
            if (!arg.startsWith("--")) {
                server.getPluginManager().loadPlugin(new File(arg));
            }
        }
        server.getPluginManager().enablePlugins();
    }

    /**
     * java -jar stubs-1.0-server.jar [--no-vault] [--no-economy] PLUGIN...: the server in the
     * working folder, reading lines from standard input until stop or its end.
     */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), System.out::println, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!console.server.isStopping() && (line = in.readLine()) != null) {
            System.out.println("> " + line);
            console.run(line);
        }
        console.server.stop();
    }

    public StandInServer getServer() {
        return server;
    }

    public StandInEconomy getEconomy() {
        return economy;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    server.join(words[1], Arrays.asList(words).subList(2, words.length));
                    break;
                case "quit":
                    server.quit(player(words[1]));
                    break;
                case "sneak":
                    player(words[1]).setSneaking(Boolean.parseBoolean(words[2]));
                    break;
                case "sign":
                    sign(line.trim().split("\\s+", 6));
                    break;
                case "click":
                    server.getPluginManager().callEvent(new PlayerInteractEvent(player(words[1]), block(words)));
                    break;
                case "break":
                    breakBlock(player(words[1]), block(words));
                    break;
                case "inv":
                    inventory(player(words[1]));
                    break;
                case "slot":
                    slot(player(words[1]), Integer.parseInt(words[2]));
                    break;
                case "money":
                    if (words.length > 2) {
                        economy.setBalance(player(words[1]), Double.parseDouble(words[2]));
                    }
                    server.print(words[1] + " has " + economy.getBalance(player(words[1])));
                    break;
                case "world":
                    server.addWorld(words[1], Material.valueOf(words[2]), Integer.parseInt(words[3]));
                    server.print("Added the world " + words[1]);
                    break;
                case "where":
                    where(player(words[1]));
                    break;
                case "metrics":
                    Metrics.submit().forEach(server::print);
                    break;
                case "reload":
                    server.getPluginManager().reload();
                    break;
                case "stop":
                    server.shutdown();
                    break;
                default:
                    if (words.length > 1 && words[1].startsWith("/")) {
                        server.dispatchCommand(player(words[0]), String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
                    } else {
                        server.dispatchCommand(server.getConsoleSender(), String.join(" ", words));
                    }
            }
        } catch (Exception e) {
            server.print("Could not run \"" + line.trim() + "\": " + e);
        }
        if (server.isStopping()) {
            server.stop();
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private StandInWorld.StandInBlock block(String[] words) {
        StandInWorld world = (StandInWorld) player(words[1]).getWorld();
        return world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    /**
     * Places a sign and fires SignChangeEvent; the sign keeps the lines the event leaves, unless it
     * was cancelled or the sign is gone.
     */
    private void sign(String[] words) {
        StandInPlayer player = player(words[1]);
        StandInWorld.StandInBlock block = block(words);
        String[] lines = {"", "", "", ""};
        String[] given = words.length > 5 ? words[5].split("\\|", -1) : new String[0];
        System.arraycopy(given, 0, lines, 0, Math.min(4, given.length));
        block.setType(Material.OAK_SIGN);
        SignChangeEvent event = new SignChangeEvent(block, player, lines);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && block.getType() == Material.OAK_SIGN) {
            block.setLines(event.getLines());
        }
        server.print(block.getType() == Material.OAK_SIGN
                ? "The sign reads: " + ChatColor.stripColor(String.join("|", block.getLines()))
                : "There is no sign: the block is " + block.getType());
    }

    private void breakBlock(StandInPlayer player, StandInWorld.StandInBlock block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("The break was cancelled: the block stays " + block.getType());
        } else {
            server.print("Broke the " + block.getType());
            block.setType(Material.AIR);
        }
    }

    private void inventory(StandInPlayer player) {
        StandInInventory inventory = (StandInInventory) player.getOpenInventory();
        if (inventory == null) {
            server.print(player.getName() + " has no inventory open");
            return;
        }
        server.print(ChatColor.stripColor(inventory.getTitle()) + ", " + inventory.getSize() + " slots:");
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null) {
                server.print(i + " " + item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()));
            }
        }
    }

    /**
     * Fires InventoryClickEvent; unless it was cancelled, the item leaves the slot.
     */
    private void slot(StandInPlayer player, int slot) {
        StandInInventory inventory = (StandInInventory) player.getOpenInventory();
        if (inventory == null) {
            server.print(player.getName() + " has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, ClickType.LEFT);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("The click was cancelled");
        } else if (inventory.getItem(slot) != null) {
            server.print(player.getName() + " took the " + inventory.getItem(slot).getType() + " out of slot " + slot);
            inventory.setItem(slot, null);
        }
    }

    private void where(StandInPlayer player) {
        List<String> effects = new ArrayList<>();
        for (PotionEffect effect : player.getActivePotionEffects()) {
            effects.add(effect.getType().getName() + " " + effect.getAmplifier() + " for " + effect.getDuration() + " ticks");
        }
        server.print(player.getName() + " is in " + player.getWorld().getName() + " at " + player.getLocation().getX() + " "
                + player.getLocation().getY() + " " + player.getLocation().getZ() + ", effects: " + effects);
    }
}
