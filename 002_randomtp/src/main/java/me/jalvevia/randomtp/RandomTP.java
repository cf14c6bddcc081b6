/*
 * Plugin entry point. On enable it stores a static instance, starts the update manager and
 * metrics, requires Vault and an economy provider, then loads the configuration, registers
 * commands and listeners, and loads data for players already online. Each player's data is a YAML
 * file named by UUID under data/: a new player gets an empty file, while an existing file is
 * passed to User.deserialize. On disable, every user known to UserManager is written back. Other
 * code reaches shared state, such as the delay map and the economy, through getInstance and the
 * getters.
 */
package me.jalvevia.randomtp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.jalvevia.randomtp.commands.RandomTPAdminCommand;
import me.jalvevia.randomtp.commands.RandomTPCommand;
import me.jalvevia.randomtp.events.MetricsEvents;
import me.jalvevia.randomtp.events.SettingsGUIEvents;
import me.jalvevia.randomtp.events.SignEvents;
import me.jalvevia.randomtp.events.UpdateJoinEvent;
import me.jalvevia.randomtp.utils.Files;
import me.jalvevia.randomtp.utils.Metrics;
import me.jalvevia.randomtp.utils.RTPAPI;
import me.jalvevia.randomtp.utils.chat.Chat;
import me.jalvevia.randomtp.utils.updater.UpdateManager;
import me.jalvevia.randomtp.utils.users.User;
import me.jalvevia.randomtp.utils.users.UserEvents;
import me.jalvevia.randomtp.utils.users.UserManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class RandomTP extends JavaPlugin {

    private static RandomTP instance;

    /**
     * Per-player Long values keyed by UUID and handed out by getTpDelay; this class never reads or
     * writes the map itself.
     */
    private final HashMap<UUID, Long> tpDelay = new HashMap<>();
    private File bukkitFile;
    private Metrics metrics;
    private RTPAPI rtpapi;

    // Econ
    private Economy econ;

    /**
     * Check if the args are an int
     */
    public static boolean isInt(String args) {
        // Parses the whole string as a signed base-10 int: "12" gives true, while "12.5", "abc",
        // null and "3000000000" (beyond int range) all give false.
        try {
            Integer.parseInt(args);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onEnable() {

        // Init
        instance = this;
        // instance is set before anything else so that code run during startup can call
        // getInstance.
        new UpdateManager().onEnable(this);
        bukkitFile = this.getFile();
        metrics = new Metrics(this);

        // Create update folder if it does not exist
        if (!this.getServer().getUpdateFolderFile().exists()) {
            if (this.getServer().getUpdateFolderFile().mkdir())
                Chat.log("Created update folder.", false);

        }

        // Check for Vault | Econ
        int setup = setupEcon();
        // setupEcon returns 0 on success, 1 without Vault and 2 without an Economy provider.
        // Either failure disables the plugin and returns before configs, commands or listeners are
        // set up.
        if (setup == 1) {
            Chat.log("&cVault is a dependency for this plugin.", true);
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        if (setup == 2) {
            Chat.log("&cAn economy plugin like Essentials is a dependency for this plugin.", true);
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Configs
        Configuration.onEnable();

        // Register Commands
        registerCommands();
        // Register Listeners
        registerListeners();

        // Create data folder
        File f = new File(this.getDataFolder() + "/data/");
        // The data folder has to exist before loadUsers creates per-player files inside it.
        if (!f.isDirectory()) f.mkdir();

        // Load api
        rtpapi = new RTPAPI();

        // Load
        loadUsers();

    }

    @Override
    public void onDisable() {

        // Users are saved before instance is cleared.
        saveUsers();

        instance = null;

    }

    /**
     * Set up the economy
     */
    private int setupEcon() {
        if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
            return 1;
        }
        // Vault being installed is not enough; some plugin must also have registered an Economy
        // service.
        RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return 2;
        }
        this.econ = rsp.getProvider();
        return 0;
    }

    /**
     * Registers the plugin commands
     */
    private void registerCommands() {
        // Both command names must be declared in the plugin description, since getCommand gives
        // null for an undeclared name.
        this.getCommand("randomtp").setExecutor(new RandomTPCommand());
        this.getCommand("randomtpadmin").setExecutor(new RandomTPAdminCommand(this));
    }

    /**
     * Load users
     */
    public void loadUsers() {
        for (Player p : Bukkit.getOnlinePlayers()) {

            Files files = new Files();

            // Values from an existing file are read with deep keys, so nested sections arrive as
            // flattened dotted paths.
            if (files.getFile("/data/" + p.getUniqueId().toString()) == null) {
                files.createFile("/data/" + p.getUniqueId().toString());
                new User(p.getUniqueId());
            } else {
                YamlConfiguration config = files.getConfig("/data/" + p.getUniqueId().toString());
                User.deserialize(config.getValues(true));
            }
        }
    }

    /**
     * Save users
     */
    public void saveUsers() {

        Files files = new Files();

        // Every key from serialize is set onto the loaded file, so keys already in the file but
        // absent from the map are kept. Each file is saved separately, and a failure is printed
        // without stopping the others.
        for (User u : UserManager.getUsers()){

            if (files.getFile("/data/" + u.getUuid().toString()) == null) files.createFile("/data/" + u.getUuid().toString());

            YamlConfiguration config = files.getConfig("/data/" + u.getUuid().toString());

            Map<String, Object> data = u.serialize();
            for (String s : data.keySet()) {
                config.set(s, data.get(s));
            }

            try {
                config.save(files.getFile("/data/" + u.getUuid().toString()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the plugin events
     */
    private void registerListeners() {
        // Listeners are registered only after the economy check passes, so they never run when the
        // plugin disables itself.
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new SignEvents(), this);
        pm.registerEvents(new UpdateJoinEvent(), this);
        pm.registerEvents(new MetricsEvents(), this);
        pm.registerEvents(new UserEvents(), this);
        pm.registerEvents(new SettingsGUIEvents(), this);
    }

    /**
     * Gets instance of RandomTP
     */
    public static RandomTP getInstance() {
        return instance;
    }

    /**
     * Allows usage of the Teleport Delay hash map
     */
    public HashMap<UUID, Long> getTpDelay() {
        return tpDelay;
    }

    /**
     * Allow usage of the plugins bukkit file
     */
    public File getBukkitFile() {
        return bukkitFile;
    }

    /**
     * Used to retrieve the metrics
     */
    public Metrics getMetrics() {
        return metrics;
    }

    /**
     * Used to retrieve the rtp API
     */
    public RTPAPI getRtpapi() {
        return rtpapi;
    }

    /**
     * Gets the econ var
     */
    public Economy getEcon() {
        return econ;
    }
}
