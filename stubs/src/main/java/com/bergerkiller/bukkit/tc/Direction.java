// Stand-in for TrainCarts' Direction: left and right as seen by a player reading the sign.
package com.bergerkiller.bukkit.tc;

import org.bukkit.block.BlockFace;

public enum Direction {
    NONE, LEFT, RIGHT;

    public static Direction parse(String text) {
        for (Direction d : values()) {
            if (d.name().equalsIgnoreCase(text)) {
                return d;
            }
        }
        return NONE;
    }

    public BlockFace getDirection(BlockFace signFacing) {
        return getDirection(signFacing, signFacing);
    }

    /** Left and right follow the sign's facing; NONE keeps the train's direction. */
    public BlockFace getDirection(BlockFace signFacing, BlockFace trainDirection) {
        BlockFace[] faces = BlockFace.values();
        switch (this) {
            case LEFT:
                return faces[(signFacing.ordinal() + 1) % 4];
            case RIGHT:
                return faces[(signFacing.ordinal() + 3) % 4];
            default:
                return trainDirection;
        }
    }
}
