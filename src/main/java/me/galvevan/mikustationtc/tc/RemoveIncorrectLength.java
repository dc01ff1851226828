/*
 * Removes trains at "removemismatch" train signs when they differ from what sign line index 2 (the
 * third line) describes. That text is either a cart count or a spawn pattern read by
 * SpawnableGroup.parse. Any mismatch calls RemoveEmpty.killTrain, which also pulses the levers.
 */
package me.galvevan.mikustationtc.tc;

import com.bergerkiller.bukkit.tc.controller.spawnable.SpawnableGroup;
import com.bergerkiller.bukkit.tc.controller.spawnable.SpawnableMember;
import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.events.SignChangeActionEvent;
import com.bergerkiller.bukkit.tc.signactions.SignAction;
import com.bergerkiller.bukkit.tc.utils.SignBuildOptions;

import org.bukkit.ChatColor;

public class RemoveIncorrectLength extends SignAction {
    @Override
    public boolean match(SignActionEvent info) {
        // Only train signs match, and build rejects cart signs, so no cart-level variant exists.
        return info.isType("removemismatch") && info.isTrainSign();
    }

    @Override
    public void execute(SignActionEvent e) {
        if (e.isPowered() && e.hasGroup()) {
            // Line 2 holds either a plain cart count or a spawn pattern to compare against
            String line2 = e.getSign().getLine(2);
            try {
                // With "3" on the sign, a 4-cart train triggers removal and a 3-cart train is left
                // alone.
                int length = Integer.parseInt(line2);
                if (e.getMembers().size() != length) {
                    RemoveEmpty.killTrain(e);
                }
            } catch (Exception ex) {
                SpawnableGroup sg = SpawnableGroup.parse(line2);
                // Counts are compared first, so the indexed loop below never reads past the
                // group's last member.
                if (sg.getMembers().size() != e.getMembers().size()) {
                    RemoveEmpty.killTrain(e);
                    return;
                }
                int index = 0;
                for (SpawnableMember m : sg.getMembers()) {
                    // Pattern position i is compared with group member i by entity type, so order
                    // matters. The first mismatch removes the train and returns, so removal
                    // happens at most once.
                    if (!m.getEntityType().equals(e.getGroup().get(index++).getEntity().getType())) {
                        RemoveEmpty.killTrain(e);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean build(SignChangeActionEvent e) {
        if (e.isCartSign()) {
            return false;
        }
        SignBuildOptions opt = SignBuildOptions.create()
                .setName(ChatColor.LIGHT_PURPLE + "Configuration Dependent Train Destructor");
        opt.setDescription("destroy trains with incorrect configuration");
        return opt.handle(e.getPlayer());
    }
}
