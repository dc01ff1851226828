// Stand-in for TrainCarts' SignAction: the registry, and dispatch of sign events to the actions that match.
package com.bergerkiller.bukkit.tc.signactions;

import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.events.SignChangeActionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class SignAction {
    private static final List<SignAction> actions = new ArrayList<>();

    public static void register(SignAction action) {
        actions.add(action);
    }

    public static void unregister(SignAction action) {
        actions.remove(action);
    }

    /** Stand-in: how many actions are registered. */
    public static int registered() {
        return actions.size();
    }

    /** Stand-in: each registered action whose match is true executes the event. */
    public static void executeAll(SignActionEvent event) {
        for (SignAction action : new ArrayList<>(actions)) {
            if (action.match(event)) {
                action.execute(event);
            }
        }
    }

    /**
     * Stand-in: the sign stays when every matching action builds it. A sign with a train, cart or
     * remote header that no action matches is refused.
     */
    public static boolean handleBuild(SignChangeActionEvent event) {
        boolean matched = false;
        for (SignAction action : new ArrayList<>(actions)) {
            if (action.match(event)) {
                matched = true;
                if (!action.build(event)) {
                    return false;
                }
            }
        }
        return matched || !(event.isTrainSign() || event.isCartSign() || event.isRCSign());
    }

    public abstract boolean match(SignActionEvent info);

    public abstract void execute(SignActionEvent info);

    public abstract boolean build(SignChangeActionEvent info);

    public boolean overrideFacing() {
        return false;
    }

    public boolean canSupportRC() {
        return false;
    }
}
