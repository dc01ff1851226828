// Stand-in for TrainCarts' SpawnableMember: one cart of a spawn pattern.
package com.bergerkiller.bukkit.tc.controller.spawnable;

import org.bukkit.entity.EntityType;

public class SpawnableMember {
    private final EntityType type;

    public SpawnableMember(EntityType type) {
        this.type = type;
    }

    public EntityType getEntityType() {
        return type;
    }
}
