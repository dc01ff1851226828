// Stand-in for TrainCarts' spawn sign: where the carts of a pattern stand.
package com.bergerkiller.bukkit.tc.signactions;

import com.bergerkiller.bukkit.tc.controller.spawnable.SpawnableMember;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;

public class SignActionSpawn {
    /** The first cart on the rails, each next one a block further against the direction. */
    public static List<Location> getSpawnPositions(Location rails, boolean spawnForward, BlockFace direction, List<SpawnableMember> members) {
        List<Location> positions = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            positions.add(new Location(rails.getWorld(), rails.getX() - i * direction.getModX(), rails.getY(), rails.getZ() - i * direction.getModZ()));
        }
        return positions;
    }
}
