package me.jalvevia.randomtp.events;

import me.jalvevia.randomtp.RandomTP;
import me.jalvevia.randomtp.utils.Metrics;
import me.jalvevia.randomtp.utils.RandomTeleportEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MetricsEvents implements Listener
{
    private int teleports;

    public MetricsEvents() {
        // One "random_teleports" line chart, registered once. Each time Metrics reads it, it
        // reports the RandomTeleportEvents counted since the last read.
        RandomTP.getInstance().getMetrics().addCustomChart(new Metrics.SingleLineChart("random_teleports", () -> {
            int count = teleports;
            teleports = 0;
            return count;
        }));
    }

    @EventHandler
    public void onTeleport(RandomTeleportEvent e){
        teleports++;
    }
}
