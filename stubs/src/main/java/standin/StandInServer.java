// Stand-in for a Minecraft server on the Bukkit API, which no registry here serves: a plain host
// that loads plug-ins by their plugin.yml, runs their commands and events, and keeps flat worlds
// and the players that the Console drives. It starts the update-site stand-in (UpdateSite) and
// points the "spiget.url" setting at it before any plug-in loads.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class StandInServer implements Server, ServicesManager {
    private final File folder;
    private final Consumer<String> out;
    private final Logger logger;
    private final UpdateSite updateSite;
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private boolean stopping;
    private boolean stopped;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /**
     * A server in the folder, with the world "world" of grass up to y 64; out takes every line it
     * prints.
     */
    public StandInServer(File folder, Consumer<String> out) throws IOException {
        this.folder = folder;
        this.out = out;
        this.logger = newLogger("");
        new File(folder, "plugins").mkdirs();
        updateSite = new UpdateSite(new File(folder, "update-site"));
        System.setProperty("spiget.url", updateSite.getUrl());
        addWorld("world", Material.GRASS_BLOCK, 64);
        Bukkit.setServer(this);
    }

    void print(String line) {
        out.accept(line);
    }

    /**
     * A logger that prints its records, each name prefixed as plug-in loggers are.
     */
    Logger newLogger(String prefix) {
        Logger newLogger = Logger.getAnonymousLogger();
        newLogger.setUseParentHandlers(false);
        newLogger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + prefix + record.getMessage());
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    print(trace.toString().trim());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return newLogger;
    }

    File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    void registerCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
        for (String alias : command.getAliases()) {
            commands.putIfAbsent(alias.toLowerCase(), command);
        }
    }

    void clearCommands() {
        commands.clear();
    }

    /**
     * Runs a command line, without its slash, as the sender typed it.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "An internal error occurred while attempting to perform this command", t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public StandInPlayer join(String name, Collection<String> permissions) {
        StandInPlayer player = new StandInPlayer(this, name, permissions, worlds.get("world").getSpawnLocation());
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        print(name + " joined the game");
        return player;
    }

    public void quit(StandInPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
        print(player.getName() + " left the game");
    }

    public StandInWorld addWorld(String name, Material ground, int height) {
        StandInWorld world = new StandInWorld(name, ground, height);
        worlds.put(name.toLowerCase(), world);
        return world;
    }

    public boolean isStopping() {
        return stopping;
    }

    /**
     * Disables the plug-ins and stops the update site; a second call does nothing.
     */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        stopping = true;
        print("Stopping the server");
        pluginManager.disablePlugins();
        updateSite.stop();
    }

    /**
     * Asks the server to stop once the current console line is done.
     */
    @Override
    public void shutdown() {
        stopping = true;
    }

    /**
     * Every online player gets the message whatever his permissions, unlike Bukkit, which sends a
     * broadcast only to senders holding its broadcast-users permission.
     */
    @Override
    public int broadcastMessage(String message) {
        for (StandInPlayer player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Only an exact name matches here, ignoring case, unlike Bukkit, whose getPlayer falls back to
     * the online player whose name best starts with the given text.
     */
    @Override
    public StandInPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public File getUpdateFolderFile() {
        return new File(getPluginsFolder(), "update");
    }

    @Override
    public StandInWorld getWorld(String name) {
        return worlds.get(name.toLowerCase());
    }

    /**
     * A second registration for the same service replaces the first whatever its priority, unlike
     * Bukkit, which keeps every provider and gives getRegistration the one of highest priority.
     */
    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    void unregisterAll(Plugin plugin) {
        services.values().removeIf(provider -> provider.getPlugin() == plugin);
    }
}
