// Stand-in for TrainCarts' SignActionType: what happened at a sign.
package com.bergerkiller.bukkit.tc.signactions;

public enum SignActionType {
    REDSTONE_ON, REDSTONE_OFF, GROUP_ENTER, MEMBER_ENTER, GROUP_LEAVE
}
