/*
 * Handles the admin command. It first checks the sender against the admin permission named in
 * config, which is looked up through a new Files instance on every call. It then shows help,
 * reloads the configuration, or runs the update subcommands. The update subcommands read
 * UpdateManager.isUpdate() and either print a framed status report or start a download.
 */
package me.jalvevia.randomtp.commands;

import me.jalvevia.randomtp.Configuration;
import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.utils.Files;
import me.jalvevia.randomtp.utils.chat.Chat;
import me.jalvevia.randomtp.utils.updater.UpdateManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class RandomTPAdminCommand implements CommandExecutor {
    private final RandomTP plugin;

    public RandomTPAdminCommand(RandomTP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Files files = new Files();
        YamlConfiguration config = files.getConfig("config");
        String permissionAdmin = config.getString("Admin Permission");
        // Senders without the admin permission get the no-permission message, built with an empty
        // argument.
        if (sender.hasPermission(permissionAdmin)) {
            if (args.length == 0) {
                Configuration.helpMessage(sender);
                // Returning false here makes Bukkit also print the command's registered usage text
                // after the help message.
                return false;
            }
            // Two or more arguments only reach the update subcommands, and "update" must match
            // exactly. So "/rtpa reload now" lands here and gets help, because "reload" is only
            // recognised as the single argument.
            if (args.length >= 2) {
                if (args[0].equals("update")) {
                    if (args[1].equalsIgnoreCase("check")) {
                        // 0 = updates disabled, 1 = up to date, 2 = update available
                        switch (UpdateManager.isUpdate()) {
                            case 1:
                                Chat.line(sender);
                                Chat.blankMessage(sender);
                                Chat.sendRawMessage(sender, "&b&lRandomTP &fUpdater");
                                Chat.blankMessage(sender);
                                Chat.sendRawMessage(sender, "&aThe plugin is up to date!");
                                Chat.blankMessage(sender);
                                Chat.line(sender);
                                return false;

                            case 2:
                                Chat.line(sender);
                                Chat.blankMessage(sender);
                                Chat.sendRawMessage(sender, "&b&lRandomTP &fUpdater");
                                Chat.blankMessage(sender);
                                // The current version comes from the plugin's description and the
                                // newest from the updater, so both can be compared side by side.
                                Chat.sendRawMessage(sender, "&bCurrent Version &8- &7RandomTP v" + plugin.getDescription().getVersion());
                                Chat.blankMessage(sender);
                                Chat.sendRawMessage(sender, "&bNewest Version &8- &7RandomTP v" + UpdateManager.getUpdater().getVersion());
                                Chat.blankMessage(sender);
                                Chat.sendRawMessage(sender, "&7&oUse /rtpa update download [true/false] to update.");
                                Chat.blankMessage(sender);
                                Chat.line(sender);
                                return false;

                            case 0:
                                Chat.line(sender);
                                Chat.blankMessage(sender);
                                Chat.sendRawMessage(sender, "&b&lRandomTP &fUpdater");
                                Chat.blankMessage(sender);
                                Chat.sendRawMessage(sender, "&cUpdates are disabled.");
                                Chat.blankMessage(sender);
                                Chat.line(sender);
                                return false;
                        }
                    } else if (args[1].equalsIgnoreCase("download")) {
                        // A download is refused unless the status is 2. This means nothing is
                        // fetched when the plugin is up to date or updates are disabled.
                        if (UpdateManager.isUpdate() != 2) {
                            Chat.sendMessage(sender, "&cA problem has occurred while updating. Please try again later.");
                            return false;
                        }
                        // Restart is requested only with exactly three arguments whose third
                        // parses as true, ignoring case. "/rtpa update download TRUE" gives true,
                        // while "yes" or a fourth argument gives false.
                        boolean restart = (args.length == 3 && Boolean.parseBoolean(args[2]));
                        UpdateManager.update(sender, restart);
                    }
                } else {
                    Configuration.helpMessage(sender);
                }
            } else if (args[0].equalsIgnoreCase("reload")) {
                Chat.sendMessage(sender, "&eReloading....");
                // Configuration.reload runs between the two messages, so the completion message
                // appears only after it returns.
                Configuration.reload();
                Chat.sendMessage(sender, "&aReload Complete.");
            } else {
                Configuration.helpMessage(sender);
            }
        } else Chat.sendRawMessage(sender, Configuration.noPermMessage(""));
        return true;
    }
}
