// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final Plugin plugin;
    private final T provider;

    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
        this.plugin = plugin;
        this.provider = provider;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public T getProvider() {
        return provider;
    }
}
