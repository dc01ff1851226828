// Stand-in for TrainCarts' SignActionEvent: a sign, what happened there, and the train it concerns. The
// sign's type is the first word of line 2; line 1 is the header ([train], [cart] or [rc:NAME]); its rails
// are the block two above it. With no train given, the train standing on those rails is meant.
package com.bergerkiller.bukkit.tc.events;

import com.bergerkiller.bukkit.tc.controller.MinecartGroup;
import com.bergerkiller.bukkit.tc.controller.MinecartMember;
import com.bergerkiller.bukkit.tc.signactions.SignActionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;

public class SignActionEvent {
    private final SignActionType action;
    private final Block block;
    private final MinecartGroup group;
    private final MinecartMember<?> member;
    private final BlockFace enterFace;

    public SignActionEvent(SignActionType action, Block block, MinecartGroup group, MinecartMember<?> member, BlockFace enterFace) {
        this.action = action;
        this.block = block;
        this.group = group;
        this.member = member;
        this.enterFace = enterFace;
    }

    public Block getBlock() {
        return block;
    }

    public World getWorld() {
        return block.getWorld();
    }

    public Sign getSign() {
        return (Sign) block.getState();
    }

    public String getLine(int index) {
        return getSign().getLine(index);
    }

    public BlockFace getFacing() {
        return getSign().getFacing();
    }

    public boolean isType(String type) {
        return getLine(1).trim().split(" ")[0].equalsIgnoreCase(type);
    }

    public boolean isAction(SignActionType... types) {
        return Arrays.asList(types).contains(action);
    }

    public boolean isPowered() {
        return block.isBlockPowered();
    }

    public boolean isTrainSign() {
        return getLine(0).equalsIgnoreCase("[train]");
    }

    public boolean isCartSign() {
        return getLine(0).equalsIgnoreCase("[cart]");
    }

    public boolean isRCSign() {
        return getLine(0).toLowerCase().startsWith("[rc:") && getLine(0).endsWith("]");
    }

    /** The trains named in a remote sign's header. */
    public List<MinecartGroup> getRCTrainGroups() {
        String name = getLine(0).substring(4, getLine(0).length() - 1);
        List<MinecartGroup> named = new ArrayList<>();
        for (MinecartGroup g : MinecartGroup.getGroups()) {
            // Names must match exactly here; TrainCarts' remote headers also accept wildcard
            // patterns.
            if (g.getName().equals(name)) {
                named.add(g);
            }
        }
        return named;
    }

    public Location getRailLocation() {
        Location rails = block.getLocation();
        rails.setY(rails.getY() + 2);
        return rails;
    }

    public boolean hasRails() {
        return getRailLocation().getBlock().getType() == Material.RAIL;
    }

    public MinecartGroup getGroup() {
        if (group != null) {
            return group;
        }
        if (member != null) {
            return member.getGroup();
        }
        for (MinecartGroup g : MinecartGroup.getGroups()) {
            for (MinecartMember<?> m : g.getMembers()) {
                if (m.getEntity().getLocation().equals(getRailLocation())) {
                    return g;
                }
            }
        }
        return null;
    }

    public MinecartMember<?> getMember() {
        if (member != null) {
            return member;
        }
        MinecartGroup g = getGroup();
        return g == null || g.getMembers().isEmpty() ? null : g.head();
    }

    public List<MinecartMember<?>> getMembers() {
        MinecartGroup g = getGroup();
        return g == null ? new ArrayList<>() : g.getMembers();
    }

    public boolean hasGroup() {
        return getGroup() != null;
    }

    public boolean hasMember() {
        return getMember() != null;
    }

    public boolean hasRailedMember() {
        return hasRails() && hasMember();
    }

    /** The way the train moved when it came onto the sign. */
    public BlockFace getCartEnterFace() {
        return enterFace;
    }

    public void setLevers(boolean down) {
        // Only prints the change here; TrainCarts' setLevers switches the levers attached to the
        // sign.
        System.out.println("[Levers] " + block.getLocation() + (down ? " on" : " off"));
    }
}
