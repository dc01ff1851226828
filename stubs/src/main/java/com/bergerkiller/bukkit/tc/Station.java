// Stand-in for TrainCarts' Station: stops, holds and launches the train of a sign event.
package com.bergerkiller.bukkit.tc;

import com.bergerkiller.bukkit.tc.controller.MinecartGroup;
import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.utils.LauncherConfig;

import org.bukkit.block.BlockFace;

public class Station {
    private final SignActionEvent event;

    public Station(SignActionEvent event) {
        this.event = event;
    }

    public MinecartGroup getGroup() {
        return event.getGroup();
    }

    public void centerTrain() {
        // Only stops the train here; TrainCarts' centerTrain moves it to the station's centre.
        getGroup().setMoving(false);
    }

    public void waitTrain(long ticks) {
        getGroup().getActions().addActionWait(ticks);
    }

    public void launchTo(BlockFace face) {
        getGroup().getActions().addActionLaunch(face, LauncherConfig.createDefault(), 0);
    }
}
