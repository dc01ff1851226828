// Stand-in for SignLink's Ticker: how a variable's text scrolls or blinks, and how often.
package com.bergerkiller.bukkit.sl.API;

public class Ticker {
    public enum TickMode { NONE, LEFT, RIGHT, BLINK }

    public TickMode mode = TickMode.NONE;
    public long interval = 1;

    /** Restarts the ticking on the given text; the stand-in shows no ticking display, so nothing moves. */
    public void reset(String text) {
    }
}
