package me.galvevan.mikustationtc.tc;

import com.bergerkiller.bukkit.tc.signactions.SignAction;

/**
 * Holds one instance of each of the five sign actions. init registers them with TrainCarts so
 * signs can match them, and deinit unregisters those same instances.
 */
public class SignToggler {
    /**
     * Static final fields make deinit remove exactly the objects that init registered.
     */
    private static final MikuStation ms = new MikuStation();
    private static final RemoveEmpty re = new RemoveEmpty();
    private static final RemoveIncorrectLength rm = new RemoveIncorrectLength();
    private static final MikuPA mpa = new MikuPA();
    private static final Approacher ap = new Approacher();

    public static void init() {
        SignAction.register(ms);
        SignAction.register(re);
        SignAction.register(rm);
        SignAction.register(mpa);
        SignAction.register(ap);
    }

    public static void deinit() {
        SignAction.unregister(ms);
        SignAction.unregister(re);
        SignAction.unregister(rm);
        SignAction.unregister(mpa);
        SignAction.unregister(ap);
    }
}
