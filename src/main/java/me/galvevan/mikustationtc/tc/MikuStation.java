/*
 * Station controller for "mikustation" signs. When a train enters a powered sign, it builds a
 * MovingCart from the rail block coordinates, world and event. It then starts
 * DRExecutor.runDepartureRoutine with the "data" string from Util.relativeCoorCheck, but only if
 * Util.readBook yields a non-empty array for that cart and string. When the train leaves, a
 * pending wait action is cleared. Placement uses the same "valid" check as the other signs.
 */
package me.galvevan.mikustationtc.tc;

import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.events.SignChangeActionEvent;
import com.bergerkiller.bukkit.tc.signactions.SignAction;
import com.bergerkiller.bukkit.tc.signactions.SignActionType;
import com.bergerkiller.bukkit.tc.utils.SignBuildOptions;

import me.galvevan.mikustationtc.functions.DRExecutor;
import me.galvevan.mikustationtc.functions.MovingCart;
import me.galvevan.mikustationtc.functions.Util;

import org.bukkit.ChatColor;

public class MikuStation extends SignAction {
    @Override
    public boolean match(SignActionEvent info) {
        return info.isType("mikustation");
    }

    @Override
    public void execute(SignActionEvent event) {
        if (event.isAction(SignActionType.GROUP_ENTER)) {
		    if (event.isPowered()) {
                int blockx = event.getRailLocation().getBlockX();
                int blocky = event.getRailLocation().getBlockY();
                int blockz = event.getRailLocation().getBlockZ();
                // The cart is built from the rail block position before rails and group are
                // checked, so it exists even when the routine is skipped.
                MovingCart cart = new MovingCart(blockx, blocky, blockz, event.getWorld(), event);
                if (event.hasRails() && event.hasGroup()) {
                    String bookCoor = (String) Util.relativeCoorCheck(event).get("data");
                    // An empty array from readBook means there is nothing to run, so no departure
                    // routine starts.
                    if (Util.readBook(cart, bookCoor).length != 0) {
                        DRExecutor.runDepartureRoutine(cart, bookCoor);
                    }
                }
            }
        }
        // This leave branch ignores power, so the clearing also happens on unpowered signs.
        if (event.isAction(SignActionType.GROUP_LEAVE)) {
            // All queued actions are cleared, but only when the current one is a wait. A group
            // leaving while doing anything else keeps its actions.
            if (event.getGroup().getActions().isWaitAction()) {
                event.getGroup().getActions().clear();
            }
        }
    }

    @Override
    public boolean build(SignChangeActionEvent e) {
        if (Util.relativeCoorCheck(e).get("valid").equals(false)) {
            return false;
        }
        SignBuildOptions opt = SignBuildOptions.create().setName(ChatColor.LIGHT_PURPLE + "Station Controller");
        opt.setDescription("provide control to psd/platform lamp/ramp/music");
        return opt.handle(e.getPlayer());
    }

    @Override
    public boolean overrideFacing() {
        return true;
    }
}
