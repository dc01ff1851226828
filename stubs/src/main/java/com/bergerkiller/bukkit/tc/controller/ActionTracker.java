// Stand-in for TrainCarts' action tracker: the one action a train carries out now, as text.
package com.bergerkiller.bukkit.tc.controller;

import com.bergerkiller.bukkit.tc.utils.LauncherConfig;

import org.bukkit.block.BlockFace;

public class ActionTracker {
    private final MinecartGroup group;
    private String action = "none";

    ActionTracker(MinecartGroup group) {
        this.group = group;
    }

    public void clear() {
        action = "none";
    }

    /** Ends a launch under way. */
    public void launchReset() {
        if (action.startsWith("launch")) {
            clear();
        }
    }

    public boolean isWaitAction() {
        return action.startsWith("wait");
    }

    public void addActionWait(long ticks) {
        action = "wait " + ticks;
    }

    public void addActionLaunch(BlockFace face, LauncherConfig config, double velocity) {
        action = "launch " + face + " " + config + " velocity " + velocity;
        group.setMoving(true);
    }

    @Override
    public String toString() {
        return action;
    }
}
