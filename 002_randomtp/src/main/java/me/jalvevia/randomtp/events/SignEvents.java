package me.jalvevia.randomtp.events;

import java.util.HashMap;
import java.util.UUID;

import me.jalvevia.randomtp.Configuration;
import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.utils.Files;
import me.jalvevia.randomtp.utils.RTPAPI;
import me.jalvevia.randomtp.utils.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignEvents implements Listener
{

    @EventHandler
    public void onSignPlace(SignChangeEvent e)
    {
      Files files = new Files();
      Configuration.checkConfig();
      YamlConfiguration config = files.getConfig("config");
      if(!e.getPlayer().hasPermission(config.getString("Admin Permission")))
          return;

      // Signs from non-admins, or with any other first line, are left exactly as typed.
      if(!(e.getLine(0).equalsIgnoreCase("[RandomTP]") || e.getLine(0).equalsIgnoreCase("[RTP]")))
          return;

      // The formatted header is what the break and interact handlers compare against. A typed
      // "[RandomTP]" that was not rewritten here is therefore never treated as a teleport sign.
      e.setLine(0, Chat.format("&b&lRandomTP"));

      if(!e.getLine(1).equalsIgnoreCase(""))
      {
          // An optional cost must be "$" and a number. At click time the colour and "$" are
          // stripped and the rest is parsed as a double, so "$50" costs 50.0.
          if(!e.getLine(1).matches("\\$\\s*\\d*\\.?\\d+"))
          {
              Chat.sendMessage(e.getPlayer(), "&cThe 2nd line must be the cost of the teleport.");
              // Breaking the block drops the sign as an item and rejects the creation before the
              // success message is sent.
              e.getBlock().breakNaturally();
              return;
          }
          else
          {
              // The dark-green colour code is stripped again at click time before the cost is
              // parsed.
              e.setLine(1, Chat.format("&2" + e.getLine(1)));
          }
      }

      // An optional positive block count. Empty means randomLoc's default range.
      if(!e.getLine(2).equalsIgnoreCase(""))
      {
          // isInt runs first so parseInt only sees integers. "0" or "-5" are rejected.
          if(!RandomTP.isInt(e.getLine(2)) || Integer.parseInt(e.getLine(2)) < 1)
          {
              Chat.sendMessage(e.getPlayer(),"&cThe 3rd line must be the amount of blocks to teleport.");
              e.getBlock().breakNaturally();
              return;
          }
      }

      if(!e.getLine(3).equalsIgnoreCase(""))
      {
          if(Bukkit.getWorld(e.getLine(3)) == null)
          {
              Chat.sendMessage(e.getPlayer(),"&cThe world &e" + e.getLine(3) + " &cdoes not exist.");
              e.getBlock().breakNaturally();
              return;
          }
          if(Configuration.isBlockedWorld(Bukkit.getWorld(e.getLine(3))))
          {
              Chat.sendMessage(e.getPlayer(),"&cThe world &e" + e.getLine(3) + " &cis blocked.");
              e.getBlock().breakNaturally();
              return;
          }
          // Stores the world's name as getWorld reports it, so the click-time lookup by this line
          // finds the same world.
          e.setLine(3, Bukkit.getWorld(e.getLine(3)).getName());
      }
      else if(Configuration.isBlockedWorld(e.getPlayer().getWorld()))
      {
          Chat.sendMessage(e.getPlayer(),"&cThe world &e" + e.getPlayer().getWorld().getName() + " &cis blocked.");
          e.getBlock().breakNaturally();
          return;
      }

      Chat.sendMessage(e.getPlayer(),"&eYou have successfully created a new RandomTP sign.");

    }

    @EventHandler
    public void onSignBreak(BlockBreakEvent e)
    {
        Player p = e.getPlayer();
        Files files = new Files();
        YamlConfiguration config = files.getConfig("config");

        Material block = e.getBlock().getType();
        // Any material whose name contains "sign" counts, and the cast to Sign relies on that.
        if(block.name().toLowerCase().contains("sign")) {
            Sign sign = (Sign) e.getBlock().getState();
            if (sign.getLine(0).equalsIgnoreCase(Chat.format("&b&lRandomTP"))) {
                // The break goes through only for a sneaking player with the admin permission.
                // Each check can only cancel the event.
                if (!p.hasPermission(config.getString("Admin Permission"))) e.setCancelled(true);
                if (!p.isSneaking()) e.setCancelled(true);
            }
        }
    }

  /**
   * Maps a player's UUID to the time in milliseconds from which their next sign click is accepted.
   */
  HashMap<UUID, Long> signCooldown = new HashMap<>();

    @EventHandler
    public void onSignInteract(PlayerInteractEvent e)
    {

      if(e.getClickedBlock() == null)
          return;

      // Sneaking clicks are ignored, which lets a sneaking admin break a sign without being
      // teleported.
      if(e.getPlayer().isSneaking())
          return;

      Player p = e.getPlayer();
        Files files = new Files();
      Configuration.checkConfig();
      YamlConfiguration config = files.getConfig("config");

      Material block = e.getClickedBlock().getType();

    if(block.name().toLowerCase().contains("sign")) {
        Sign sign = (Sign) e.getClickedBlock().getState();
        if (sign.getLine(0).equalsIgnoreCase(Chat.format("&b&lRandomTP"))) {


            // Example: a click at 10000 stores 12000, and a click at 11500 is dropped silently
            // without extending the wait. A click at 12000 is accepted and stores 14000. The wait
            // starts even if the money check below then refuses the teleport.
            if (signCooldown.containsKey(p.getUniqueId())) {
                long delay = signCooldown.get(p.getUniqueId());
                if (delay > System.currentTimeMillis()) {
                    return;
                }
                signCooldown.remove(p.getUniqueId());
            }
            signCooldown.put(p.getUniqueId(), System.currentTimeMillis() + 2000);

            RTPAPI api = RandomTP.getInstance().getRtpapi();

            // -1 marks a sign with no block count, which selects the two-argument randomLoc.
            int blocks = -1;

            World world;
            // An empty or no-longer-existing world line falls back to the clicker's current world.
            if(Bukkit.getWorld(sign.getLine(3)) == null)
            {
                world = p.getWorld();
            }
            else {
                world = Bukkit.getWorld(sign.getLine(3));
            }
            double cost;
            if(sign.getLine(1).equalsIgnoreCase(""))
            {
                cost = 0.0;
            }
            else {
                // "&2$50" loses its colour to become "$50", then loses "$" to become "50", which
                // parses to 50.0.
                cost =  Double.parseDouble(ChatColor.stripColor(sign.getLine(1)).replace("$",""));
            }

            if(!sign.getLine(2).equalsIgnoreCase(""))
                blocks = Integer.parseInt(sign.getLine(2));

            // An empty cost of 0.0 goes through the same balance check.
            if(!RandomTP.getInstance().getEcon().has(e.getPlayer(),cost))
            {
                Chat.sendMessage(e.getPlayer(),"&cYou do not have enough money.");
                return;
            }

            Location loc;

            if(blocks == -1)
                loc = api.randomLoc(p,world);
            else
                loc = api.randomLoc(p,world,blocks);
            // The cost is passed to teleport together with the clicker's delay-bypass permission
            // check.
            api.teleport(p,loc,p.hasPermission(config.getString("Delay Bypass Permission")),cost);


        }

    }
    }
}
