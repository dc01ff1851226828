// Stand-in for TrainCarts' SignBuildOptions: tells the builder what the sign is, and allows it.
package com.bergerkiller.bukkit.tc.utils;

import org.bukkit.entity.Player;

public class SignBuildOptions {
    private String name;
    private String description;

    public static SignBuildOptions create() {
        return new SignBuildOptions();
    }

    public SignBuildOptions setName(String name) {
        this.name = name;
        return this;
    }

    public SignBuildOptions setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean handle(Player player) {
        player.sendMessage("Built " + name + ": " + description);
        return true;
    }
}
