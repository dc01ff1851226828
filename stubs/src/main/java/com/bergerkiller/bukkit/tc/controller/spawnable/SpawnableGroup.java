// Stand-in for TrainCarts' spawn pattern: letters m, s, f, h, t, each optionally after a count ("2mf").
package com.bergerkiller.bukkit.tc.controller.spawnable;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;

public class SpawnableGroup {
    private final List<SpawnableMember> members = new ArrayList<>();

    /** Other characters are passed over. */
    public static SpawnableGroup parse(String pattern) {
        // Only cart letters and counts are read here; TrainCarts' parser also accepts saved train
        // names.
        SpawnableGroup group = new SpawnableGroup();
        int count = 0;
        for (char c : pattern.toCharArray()) {
            if (Character.isDigit(c)) {
                count = count * 10 + (c - '0');
                continue;
            }
            EntityType type = switch (c) {
                case 'm' -> EntityType.MINECART;
                case 's' -> EntityType.MINECART_CHEST;
                case 'f' -> EntityType.MINECART_FURNACE;
                case 'h' -> EntityType.MINECART_HOPPER;
                case 't' -> EntityType.MINECART_TNT;
                default -> null;
            };
            for (int i = 0; type != null && i < Math.max(count, 1); i++) {
                group.members.add(new SpawnableMember(type));
            }
            count = 0;
        }
        return group;
    }

    public List<SpawnableMember> getMembers() {
        return members;
    }
}
