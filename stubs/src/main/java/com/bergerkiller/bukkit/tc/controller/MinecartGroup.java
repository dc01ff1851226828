// Stand-in for TrainCarts' MinecartGroup: a named train of carts, kept in a list of all trains.
package com.bergerkiller.bukkit.tc.controller;

import com.bergerkiller.bukkit.tc.controller.spawnable.SpawnableGroup;
import com.bergerkiller.bukkit.tc.properties.TrainProperties;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class MinecartGroup {
    private static final List<MinecartGroup> groups = new ArrayList<>();
    private static int spawned;

    private final String name = "train" + ++spawned;
    final List<MinecartMember<?>> members = new ArrayList<>();
    private final ActionTracker actions = new ActionTracker(this);
    private TrainProperties properties = new TrainProperties();
    private boolean moving;

    /** One cart of the pattern at each position; an empty pattern throws. */
    public static MinecartGroup spawn(SpawnableGroup pattern, List<Location> positions) {
        if (pattern.getMembers().isEmpty()) {
            throw new IllegalArgumentException("empty spawn pattern");
        }
        MinecartGroup group = new MinecartGroup();
        for (int i = 0; i < pattern.getMembers().size(); i++) {
            group.members.add(new MinecartMember<>(group, pattern.getMembers().get(i).getEntityType(), positions.get(i)));
        }
        groups.add(group);
        return group;
    }

    /** Stand-in: every train now. */
    public static List<MinecartGroup> getGroups() {
        return new ArrayList<>(groups);
    }

    /** Stand-in: a new world has no trains, and its first is train1. */
    public static void clearAll() {
        groups.clear();
        spawned = 0;
    }

    public String getName() {
        return name;
    }

    public List<MinecartMember<?>> getMembers() {
        return new ArrayList<>(members);
    }

    public MinecartMember<?> get(int index) {
        return members.get(index);
    }

    public MinecartMember<?> head() {
        return members.get(0);
    }

    public boolean hasPassenger() {
        return members.stream().anyMatch(m -> m.getEntity().getPassenger() != null);
    }

    /**
     * A plain flag here, set by setMoving and by launches; TrainCarts' isMoving checks the carts'
     * real motion.
     */
    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public ActionTracker getActions() {
        return actions;
    }

    public TrainProperties getProperties() {
        return properties;
    }

    public void setProperties(TrainProperties properties) {
        this.properties = properties;
    }

    /** The link sound and particles are the game's; nothing here to show. */
    public void playLinkEffect() {
    }

    public void destroy() {
        members.forEach(m -> m.getEntity().remove());
        members.clear();
        groups.remove(this);
    }

    @Override
    public String toString() {
        List<String> carts = new ArrayList<>();
        List<String> passengers = new ArrayList<>();
        for (MinecartMember<?> m : members) {
            carts.add(m.getEntity().getType().name());
            m.getEntity().getPassengers().forEach(p -> passengers.add(p.getName()));
        }
        return name + " carts " + carts + " passengers " + passengers + " at " + head().getEntity().getLocation()
                + " limit " + properties.getSpeedLimit() + " action " + actions;
    }
}
