// Stand-in for bStats' Metrics, which RandomTP would carry in its own package and which no registry
// here serves. The metrics service can't be had: this keeps the charts, logs each chart's id as it
// is added, reads their values when the console asks (see submit), and sends nothing anywhere.
package me.jalvevia.randomtp.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private static final List<Metrics> all = new ArrayList<>();
    private final JavaPlugin plugin;
    private final List<CustomChart> charts = new ArrayList<>();

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
        all.add(this);
    }

    /**
     * What a submission would send now: for each chart of an enabled plug-in, the plug-in's name,
     * the chart's id and its value. As in bStats, a submission reads each value once.
     */
    public static List<String> submit() throws Exception {
        List<String> data = new ArrayList<>();
        for (Metrics metrics : all) {
            if (metrics.plugin.isEnabled()) {
                for (CustomChart chart : metrics.charts) {
                    data.add(metrics.plugin.getName() + " " + chart.chartId + ": " + chart.value());
                }
            }
        }
        return data;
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

        abstract Object value() throws Exception;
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

        @Override
        Object value() throws Exception {
            return callable.call();
        }
    }
}
