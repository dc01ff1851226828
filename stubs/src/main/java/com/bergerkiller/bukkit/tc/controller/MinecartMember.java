// Stand-in for TrainCarts' MinecartMember: one cart of a train.
package com.bergerkiller.bukkit.tc.controller;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class MinecartMember<T> {
    private final MinecartGroup group;
    private final Entity entity;

    MinecartMember(MinecartGroup group, EntityType type, Location location) {
        this.group = group;
        this.entity = new Entity(type.name(), type, location);
    }

    public MinecartGroup getGroup() {
        return group;
    }

    public Entity getEntity() {
        return entity;
    }

    /** A cart's actions are its train's. */
    public ActionTracker getActions() {
        return group.getActions();
    }

    /** The cart leaves its train; a train left with no cart is gone. */
    public void onDie() {
        entity.remove();
        group.members.remove(this);
        if (group.members.isEmpty()) {
            group.destroy();
        }
    }
}
