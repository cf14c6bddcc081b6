/*
 * Tells players who join and hold the admin permission about a newer plugin version, but only once
 * the shared updater reports UPDATE_FOUND. The running version comes from the plugin description
 * and the remote one from UpdateManager.getUpdater(). A beta name gets a fixed hover notice;
 * otherwise both versions are turned into numbers and compared to choose between an update notice
 * and a newer-than-website notice.
 */
package me.jalvevia.randomtp;

import me.jalvevia.randomtp.commands.RandomTPCommand;
import me.jalvevia.randomtp.utils.Chat;
import me.jalvevia.randomtp.utils.Files;
import me.jalvevia.randomtp.utils.updater.UpdateManager;
import me.jalvevia.randomtp.utils.updater.Updater;
import me.jalvevia.randomtp.utils.fanciful.FancyMessage;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateJoinEvent implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Files files = new Files();
        // Called before the config is read on every join.
        RandomTPCommand.checkFiles();

        YamlConfiguration config = files.getConfig("config");

        String newver;
        String currentver;
        // The permission node is not fixed in code but read from the config key "Admin
        // Permission".
        if((e.getPlayer().hasPermission(config.getString("Admin Permission"))) && (UpdateManager.getUpdater().getResult() == Updater.Result.UPDATE_FOUND)){

                // Dots become commas because String.split takes a regex, where "." would match
                // every character.
                currentver = RandomTP.getInstance().getDescription().getVersion().replace('.',',');
                newver = UpdateManager.getUpdater().getVersion().replace('.',',');

                // A beta name gets this notice alone, as its numbers need not parse below.
                if(newver.contains("beta")){
                    new FancyMessage(Chat.formatWithPrefix("&eThere is an update for RandomTP. Hover for more information"))
                            .tooltip(Chat.format("The new version is a BETA build of the RandomTP.getInstance()."),"",
                                    Chat.format("&eCurrent Version&7: RandomTP v" + RandomTP.getInstance().getDescription().getVersion()),
                                    " ",
                                    Chat.format("&eNew Version&7: " + UpdateManager.getUpdater().getVersion()))
                            .send(e.getPlayer());
                    return;
                }

                // Two zero parts are appended, so parts missing from a shorter version read as 0.
                String[] cv = (currentver + ",0,0").split(",");
                // Index 1 is the text after the first "v", so the remote version must contain a
                // "v" before its number.
                String[] nv = newver.split("v");
                String[] nv2 = (nv[1] + ",0,0").split(",");

                // Weights the parts as 1.2.3 to 10203, so each of the first three parts must be
                // numeric and below 100.
                int cv2 = (Integer.parseInt(cv[0])*10000)+(Integer.parseInt(cv[1])*100)+(Integer.parseInt(cv[2]));
                // Example: current "1.1" gives parts 1,1,0,0 and 10100; remote "v1.2" gives
                // 1,2,0,0 and 10200, so the update notice is sent.
                int nv3 = (Integer.parseInt(nv2[0])*10000)+(Integer.parseInt(nv2[1])*100)+(Integer.parseInt(nv2[2]));

                // Equal values fall to the else branch, so a matching version gets the
                // newer-than-website message.
                if(nv3 > cv2){
                    new FancyMessage(Chat.formatWithPrefix("&eThere is an update for RandomTP. Hover for more information."))
                            .tooltip(Chat.format("&eCurrent Version&7: RandomTP v" + RandomTP.getInstance().getDescription().getVersion()),
                                    " ",
                                    Chat.format("&eNew Version&7: " + UpdateManager.getUpdater().getVersion()))
                            .send(e.getPlayer());
                }
                else {
                    new FancyMessage(Chat.formatWithPrefix("&eYou have a more updated version of RandomTP than is on the website."))
                            .tooltip(Chat.format("&eCurrent Version&7: RandomTP v" + RandomTP.getInstance().getDescription().getVersion()),
                                    " ",
                                    Chat.format("&eWebsite Version&7: " + UpdateManager.getUpdater().getVersion()))
                            .send(e.getPlayer());
                }
            }
        }

    }
