/*
 * Destroys passenger-less trains or carts at "removeempty" signs. killTrain holds the destroy
 * logic and is shared with RemoveIncorrectLength. Which vehicles are removed depends on the sign
 * kind and the triggering action type. Every call to killTrain ends by pulsing the sign's levers.
 */
package me.galvevan.mikustationtc.tc;

import com.bergerkiller.bukkit.tc.controller.MinecartGroup;
import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.events.SignChangeActionEvent;
import com.bergerkiller.bukkit.tc.signactions.SignAction;
import com.bergerkiller.bukkit.tc.signactions.SignActionType;
import com.bergerkiller.bukkit.tc.utils.SignBuildOptions;

import me.galvevan.mikustationtc.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class RemoveEmpty extends SignAction {
    @Override
    public boolean match(SignActionEvent info) {
        return info.isType("removeempty");
    }

    @Override
    public void execute(SignActionEvent e) {
        if (e.isPowered() && e.hasGroup()) {
            // The whole group is checked, so even a cart sign only removes a cart when the entire
            // train has no passengers.
            if (!e.getGroup().hasPassenger()) {
                killTrain(e);
            }
        }
    }

    @Override
    public boolean build(SignChangeActionEvent e) {
        SignBuildOptions opt = SignBuildOptions.create()
                .setName(e.isCartSign() ? ChatColor.LIGHT_PURPLE + "Empty Cart Destructor" : ChatColor.LIGHT_PURPLE + "Empty Train Destructor")
                .setDescription(e.isCartSign() ? "destroy minecarts if empty" : "destroy an entire train if empty");
        return opt.handle(e.getPlayer());
    }

    /**
     * Callers pass every action type. The branch chosen depends on sign kind plus action: train
     * signs destroy the group on REDSTONE_ON or GROUP_ENTER; cart signs kill one member on
     * REDSTONE_ON or MEMBER_ENTER; RC signs destroy every targeted group on REDSTONE_ON.
     */
    protected static void killTrain(SignActionEvent e) {
        if (e.isTrainSign() && e.isAction(SignActionType.REDSTONE_ON, SignActionType.GROUP_ENTER)) {
            e.getGroup().playLinkEffect();
            e.getGroup().destroy();
        } else if (e.isCartSign() && e.isAction(SignActionType.REDSTONE_ON, SignActionType.MEMBER_ENTER)) {
            // A REDSTONE_ON with no cart on the sign has no member to kill.
            if (e.hasMember()) {
                e.getMember().onDie();
            }
        } else if (e.isRCSign() && e.isAction(SignActionType.REDSTONE_ON)) {
            for (MinecartGroup group : e.getRCTrainGroups()) {
                group.playLinkEffect();
                group.destroy();
            }
        }
        // The levers turn on even when no branch matched, for example a train sign seeing
        // MEMBER_ENTER.
        e.setLevers(true);
        // They are switched off 5 server ticks later, about a quarter second at 20 ticks per
        // second.
        Bukkit.getScheduler().runTaskLater(Main.plugin, () -> e.setLevers(false), 5);
    }

}
