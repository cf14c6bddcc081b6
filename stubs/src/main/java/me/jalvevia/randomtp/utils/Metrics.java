// Stand-in for bStats' Metrics, which RandomTP would carry in its own package and which no registry
// here serves. The metrics service can't be had: this keeps the charts, logs each chart's id as it
// is added, and sends nothing anywhere.
package me.jalvevia.randomtp.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final JavaPlugin plugin;
    private final List<CustomChart> charts = new ArrayList<>();

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void addCustomChart(CustomChart chart) {
        charts.add(chart);
        plugin.getLogger().info("Metrics chart added: " + chart.chartId);
    }

    public abstract static class CustomChart {
        final String chartId;

        CustomChart(String chartId) {
            this.chartId = chartId;
        }
    }

    /**
     * A chart of one line, whose value the callable gives.
     */
    public static class SingleLineChart extends CustomChart {
        private final Callable<Integer> callable;

        public SingleLineChart(String chartId, Callable<Integer> callable) {
            super(chartId);
            this.callable = callable;
        }
    }
}
