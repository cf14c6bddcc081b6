package me.jalvevia.randomtp.events;

import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.utils.Metrics;
import me.jalvevia.randomtp.utils.RandomTeleportEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MetricsEvents implements Listener
{
    @EventHandler
    public void onTeleport(RandomTeleportEvent e){
        // Each RandomTeleportEvent registers a "random_teleports" line chart whose callback
        // reports a constant 1.
        RandomTP.getInstance().getMetrics().addCustomChart(new Metrics.SingleLineChart("random_teleports", () -> 1));
    }
}
