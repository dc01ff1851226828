// Stand-in for TrainCarts' LauncherConfig: how far a launch goes.
package com.bergerkiller.bukkit.tc.utils;

public class LauncherConfig {
    private double distance = -1;

    /** Unset: the launch goes as far as the train's own motion takes it. */
    public static LauncherConfig createDefault() {
        return new LauncherConfig();
    }

    /** A number is the distance; other text gives the default. */
    public static LauncherConfig parse(String text) {
        LauncherConfig config = new LauncherConfig();
        try {
            config.distance = Double.parseDouble(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return config;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "distance " + (distance < 0 ? "default" : distance == Double.MAX_VALUE ? "INF" : String.valueOf(distance));
    }
}
