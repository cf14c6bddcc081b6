// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
    int broadcastMessage(String message);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    ConsoleCommandSender getConsoleSender();

    Logger getLogger();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(String name);

    PluginCommand getPluginCommand(String name);

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    File getUpdateFolderFile();

    World getWorld(String name);

    void shutdown();
}
