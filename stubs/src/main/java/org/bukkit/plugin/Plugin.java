// Stand-in for Bukkit's Plugin: a named plug-in with the commands its plugin.yml lists.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public class Plugin {
    protected String name;
    protected final Map<String, Command> commands = new HashMap<>();

    public Plugin() {
    }

    public Plugin(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
