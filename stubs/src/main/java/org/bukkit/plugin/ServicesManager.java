// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    /**
     * The provider registered for the service, or null.
     */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
