// Stand-in for Bukkit's World: blocks kept by position (AIR where none is set) and the entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** The entities within x, y and z blocks of the centre along each axis. */
    public List<Entity> getNearbyEntities(Location centre, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - centre.getX()) <= x && Math.abs(l.getY() - centre.getY()) <= y
                    && Math.abs(l.getZ() - centre.getZ()) <= z) {
                found.add(e);
            }
        }
        return found;
    }
}
