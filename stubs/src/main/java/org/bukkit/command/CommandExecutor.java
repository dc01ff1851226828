// Stand-in for Bukkit's CommandExecutor, which the plug-in implements.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
