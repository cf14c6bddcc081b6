// Part of the stand-in Minecraft server (see StandInServer): loads plug-ins from a jar or a classes
// folder by their plugin.yml, enables and disables them, and passes events to their listeners.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<Plugin, File> files = new HashMap<>();
    private final List<PluginClassLoader> loaders = new ArrayList<>();
    private final List<RegisteredHandler> handlers = new ArrayList<>();

    private record RegisteredHandler(Plugin plugin, Listener listener, Method method) {
    }

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    /**
     * Creates the main class that the jar's or folder's plugin.yml names, in a class loader of its
     * own, and adds it.
     */
    public JavaPlugin loadPlugin(File file) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader(), loaders);
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        files.put(plugin, file);
        addPlugin(plugin, description);
        return plugin;
    }

    /**
     * Gives the plug-in its description, data folder plugins/NAME, file and logger, and binds the
     * commands of its description.
     */
    @SuppressWarnings("unchecked")
    public void addPlugin(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(server, description, new File(server.getPluginsFolder(), description.getName()),
                files.get(plugin), server.newLogger("[" + description.getName() + "] "));
        plugins.add(plugin);
        description.getCommands().forEach((name, settings) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            if (settings != null && settings.get("aliases") instanceof List) {
                command.setAliases((List<String>) settings.get("aliases"));
            }
            if (settings != null && settings.get("usage") != null) {
                command.setUsage(settings.get("usage").toString());
            }
            server.registerCommand(command);
        });
    }

    /**
     * Enables the plug-ins in the order they were added. One whose onEnable throws is logged and
     * disabled.
     */
    public void enablePlugins() {
        for (JavaPlugin plugin : new ArrayList<>(plugins)) {
            plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.setEnabled(true);
            } catch (Throwable t) {
                server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
                disablePlugin(plugin);
            }
        }
    }

    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    /**
     * Disables every plug-in, then loads each again from its file, with new classes, and enables
     * them; players stay online.
     */
    public void reload() throws Exception {
        disablePlugins();
        List<JavaPlugin> old = new ArrayList<>(plugins);
        Map<Plugin, File> oldFiles = new HashMap<>(files);
        plugins.clear();
        files.clear();
        loaders.clear();
        handlers.clear();
        server.clearCommands();
        for (JavaPlugin plugin : old) {
            if (oldFiles.get(plugin) == null) {
                addPlugin(plugin, plugin.getDescription());
            } else {
                loadPlugin(oldFiles.get(plugin));
            }
        }
        enablePlugins();
    }

    @Override
    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Calls every handler of an enabled plug-in whose event type the event is, in the order they
     * were registered. A handler that throws is logged and the others still run.
     */
    @Override
    public void callEvent(Event event) {
        for (RegisteredHandler handler : new ArrayList<>(handlers)) {
            if (handler.plugin().isEnabled() && handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                            + " to " + handler.plugin().getName(), e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }

    /**
     * Registers the listener's methods marked @EventHandler that take one event.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new RegisteredHandler(plugin, listener, method));
            }
        }
    }

    /**
     * Calls onDisable, then drops the plug-in's listeners and services.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable t) {
                server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
            }
        }
        handlers.removeIf(handler -> handler.plugin() == plugin);
        server.unregisterAll(plugin);
    }
}
