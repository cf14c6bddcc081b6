/*
 * Wraps Updater with a fixed project ID and the plugin's own jar file. isUpdate builds a fresh
 * VERSION_CHECK Updater on every call and maps its result to a small int code. update tells the
 * sender, builds a CHECK_DOWNLOAD Updater and reports the outcome. All three methods share the
 * static updater and plugin fields, and plugin is only set by onEnable.
 */
package me.jalvevia.randomtp.utils.updater;

import java.util.logging.Level;
import java.util.logging.Logger;

import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.utils.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class UpdateManager {
    private static final int spigotID = 7684;
    private static final Logger logger = Bukkit.getLogger();
    private static Updater updater;
    private static RandomTP plugin;

    /**
     * Replaces the shared updater, so getUpdater afterwards returns this version-check instance.
     */
    private static void reloadUpdater() {
        updater = new Updater(plugin, spigotID, RandomTP.getInstance().getBukkitFile(),
                Updater.UpdateType.VERSION_CHECK, false, false);
    }

    // 0 -> Bad ID
    // 1 -> NO UPDATE
    // 2 -> UPDATE FOUND
    // 3 -> any other result
    public static int isUpdate(){
        // The updater is rebuilt on each call, so the codes come from a new check rather than an
        // earlier one.
        reloadUpdater();
        if (updater.getResult() == Updater.Result.BAD_ID) {
            return 0;
        }else if (updater.getResult() == Updater.Result.NO_UPDATE) {
            return 1;
        }else if(updater.getResult() == Updater.Result.UPDATE_FOUND){
            return 2;
        }
        return 3;
    }

    public static void update(CommandSender sender, boolean reloadOrNot){

        // When reloadOrNot is true the notice says the server will restart. When it is false the
        // notice asks the admin to act.
        if(reloadOrNot){
            Chat.line(sender);
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender, "&b&lRandomTP &fUpdater");
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender, "&aThe plugin is updating. When complete, the server will restart.");
            Chat.blankMessage(sender);
            Chat.line(sender);
        }else{
            Chat.line(sender);
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender, "&b&lRandomTP &fUpdater");
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender, "&8(&c&l!&8) &6The plugin is updating. When complete, please update your server.");
            Chat.blankMessage(sender);
            Chat.line(sender);
        }

        // This overwrites the shared updater, so getUpdater then returns the download run.
        // reloadOrNot is also passed to Updater as its last argument.
        updater = new Updater(plugin, spigotID, RandomTP.getInstance().getBukkitFile(),
                Updater.UpdateType.CHECK_DOWNLOAD, true, reloadOrNot);
        // The completion notice is sent only after a SUCCESS when reloadOrNot is false. A FAILED
        // result goes to the server log at SEVERE and not to the sender. Any other result sends
        // nothing.
        if (updater.getResult() == Updater.Result.SUCCESS && !reloadOrNot) {
            Chat.line(sender);
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender, "&b&lRandomTP &fUpdater");
            Chat.blankMessage(sender);
            Chat.sendRawMessage(sender, "&8(&c&l!&8) &eThe plugin is finished updating. Please restart the server.");
            Chat.blankMessage(sender);
            Chat.line(sender);
        }else if(updater.getResult() == Updater.Result.FAILED){
            logger.log(Level.SEVERE, "[RandomTP] There was an error while updating the plugin!");
        }
    }

    public void onEnable(RandomTP plugin){
        UpdateManager.plugin = plugin;
        reloadUpdater();
        // isUpdate rebuilds the updater again. Only code 2 (UPDATE_FOUND) logs a warning; a bad ID
        // or any other result is silent here.
        if(isUpdate() == 2){
            logger.log(Level.WARNING, "[RandomTP] There is an update available...");
        }
    }

    public static Updater getUpdater() {
        return updater;
    }
}
