// Stand-in for SignLink's Variable: a named value with a ticker; updateAll prints it.
package com.bergerkiller.bukkit.sl.API;

public class Variable {
    private final String name;
    private final Ticker ticker = new Ticker();
    private String value = "";

    public Variable(String name) {
        this.name = name;
    }

    public Ticker getTicker() {
        return ticker;
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
    }

    public void updateAll() {
        System.out.println("[SignLink] " + name + " = " + value.replaceAll("\u00a7.", ""));
    }
}
