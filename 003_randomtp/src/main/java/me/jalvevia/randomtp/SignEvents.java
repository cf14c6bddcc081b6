/*
 * Turns signs into random-teleport triggers. A first line typed as "[RandomTP]", in any case, is
 * replaced with a colored bold header. Clicking a sign showing that header makes the player run
 * /randomtp.
 */
package me.jalvevia.randomtp;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignEvents implements Listener {

    @EventHandler
    public void onSignPlace(SignChangeEvent e){
        Files files = new Files();
        files.getConfig("config");
        if(e.getLine(0).equalsIgnoreCase("[RandomTP]")){
            e.setLine(0, ChatUtils.format("&a&lRandomTP"));
        }
    }


    @EventHandler
    public void onSignInteract(PlayerInteractEvent e){
        // Clicks on air have no block.
        if(e.getClickedBlock() == null){
            return;
        }
        Material block = e.getClickedBlock().getType();
        if(block == Material.SIGN || block == Material.SIGN_POST || block == Material.WALL_SIGN){
            final Sign sign = (Sign) e.getClickedBlock().getState();
            // This compares against the formatted header, so only signs already converted by
            // onSignPlace trigger the command.
            if(sign.getLine(0).equalsIgnoreCase(ChatUtils.format("&a&lRandomTP"))){
                e.getPlayer().performCommand("randomtp");
            }
        }
    }
}
