/*
 * Runs a public-announcement sign action for "mikupa" signs. When a train enters a powered sign,
 * or a sign with a railed train gets redstone power, it passes the event and the "data" string
 * from Util.relativeCoorCheck to PAExecutor.runPA. Placing the sign is refused when that same
 * check reports "valid" as false.
 */
package me.galvevan.mikustationtc.tc;

import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.events.SignChangeActionEvent;
import com.bergerkiller.bukkit.tc.signactions.SignAction;
import com.bergerkiller.bukkit.tc.signactions.SignActionType;
import com.bergerkiller.bukkit.tc.utils.SignBuildOptions;

import me.galvevan.mikustationtc.functions.PAExecutor;
import me.galvevan.mikustationtc.functions.Util;

import org.bukkit.ChatColor;

public class MikuPA extends SignAction {

    @Override
    public boolean match(SignActionEvent info) {
        return info.isType("mikupa");
    }

    @Override
    public void execute(SignActionEvent event) {
        if (event.isAction(SignActionType.GROUP_ENTER, SignActionType.REDSTONE_ON)) {
            // Both must hold, so power alone with no train on the rail does nothing.
            if (event.hasRailedMember() && event.isPowered()) {
                String bookCoor = (String) Util.relativeCoorCheck(event).get("data");
                PAExecutor.runPA(event, bookCoor);
            }
        }
    }

    @Override
    public boolean build(SignChangeActionEvent e) {
        // Placement is blocked only when "valid" equals false. Any other value goes on to the
        // build prompt.
        if (Util.relativeCoorCheck(e).get("valid").equals(false)) {
            return false;
        }
        SignBuildOptions opt = SignBuildOptions.create().setName(ChatColor.LIGHT_PURPLE + "PA Executor");
        opt.setDescription("Broadcast PA to passengers in train");
        // The result of handle for the placing player decides whether the sign is kept.
        return opt.handle(e.getPlayer());
    }

}
