// Stand-in for TrainCarts' TrainProperties: the speed limit.
package com.bergerkiller.bukkit.tc.properties;

public class TrainProperties {
    private double speedLimit = 0.4;

    public double getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(double speedLimit) {
        this.speedLimit = speedLimit;
    }
}
