/*
 * Reports whether a block position is in the shared lock list: onCommand parses x, y, z and an
 * optional world name into a Location and tests Main.LockSigns for it, while onTabComplete
 * suggests the coordinates of the block a player is looking at and, for the fourth argument, the
 * loaded world names.
 */
package me.galvevan.mikustationtc.command;

import java.util.ArrayList;
import java.util.List;

import me.galvevan.mikustationtc.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CheckLock implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        int x;
        int y;
        int z;
        String world = "world";

        // Fewer than three arguments also land in this catch because the array index throws;
        // returning false makes Bukkit treat the call as incorrect usage.
        try {
            x = Integer.parseInt(args[0]);
            y = Integer.parseInt(args[1]);
            z = Integer.parseInt(args[2]);
        } catch (Exception ex) {
            sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Invalid Format: Require 3 Integers");
            return false;
        }

        // A missing fourth argument throws and is ignored, so the world stays "world".
        try {
            world = args[3];
        } catch (Exception ex) {
            //Empty Catch
        }

        Location l = new Location(Bukkit.getWorld(world), x, y, z);

        // The match relies on Location equality, so the parsed whole-number coordinates and world
        // must equal the block location that LockStation stored.
        if (Main.LockSigns.contains(l)) {
            sender.sendMessage(ChatColor.BOLD + "" + ChatColor.BLUE + "Sign at " + x + " " + y + " " + z + " is" + ChatColor.DARK_RED + " Locked");
        } else {
            sender.sendMessage(ChatColor.BOLD + "" + ChatColor.BLUE + "Sign at " + x + " " + y + " " + z + " is" + ChatColor.GOLD + " UnLocked");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            Location l = p.getTargetBlock(null, 5).getLocation();
            List<String> output = new ArrayList<>();
            // args.length counts the argument being typed, so case 1 offers x alone or with the
            // rest; a target block at 10 64 -5 yields "10", "10 64" and "10 64 -5".
            switch (args.length) {
                case 1:
                    output.add(String.valueOf(l.getBlockX()));
                    output.add(l.getBlockX() + " " + l.getBlockY());
                    output.add(l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
                    break;
                case 2:
                    output.add(String.valueOf(l.getBlockY()));
                    output.add(l.getBlockY() + " " + l.getBlockZ());
                    break;
                case 3:
                    output.add(String.valueOf(l.getBlockZ()));
                    break;
                case 4:
                    for (World w : Bukkit.getWorlds()) {
                        output.add(w.getName());
                    }
                    break;
                default:
                    output = new ArrayList<>();
            }
            return output;
        } else {
            return new ArrayList<>();
        }
    }
}
