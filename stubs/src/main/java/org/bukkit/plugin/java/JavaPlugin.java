// Stand-in for Bukkit's JavaPlugin, the base of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public class JavaPlugin extends Plugin {
    /** Null when plugin.yml does not list the command. */
    public Command getCommand(String name) {
        return commands.get(name);
    }
}
