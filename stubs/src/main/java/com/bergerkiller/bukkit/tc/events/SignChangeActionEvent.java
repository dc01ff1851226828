// Stand-in for TrainCarts' SignChangeActionEvent: a player builds a sign.
package com.bergerkiller.bukkit.tc.events;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeActionEvent extends SignActionEvent {
    private final Player player;

    public SignChangeActionEvent(Player player, Block block) {
        super(null, block, null, null, null);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
