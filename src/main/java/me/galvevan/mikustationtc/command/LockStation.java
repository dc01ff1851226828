/*
 * Toggles the lock on a station sign from a command block: onCommand reads three integer
 * coordinates, looks up that block in the command block's own world, and if it is a sign whose
 * second line reads mikustation it adds its location to Main.LockSigns, or removes it when already
 * present. onTabComplete suggests the coordinates of the block a player is looking at.
 */
package me.galvevan.mikustationtc.command;

import java.util.ArrayList;
import java.util.List;

import me.galvevan.mikustationtc.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class LockStation implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof BlockCommandSender) {
            // The command block's world is the only world searched; there is no world argument.
            Block sendBlock = ((BlockCommandSender) sender).getBlock();

            int x;
            int y;
            int z;

            // Missing arguments throw ArrayIndexOutOfBoundsException and land in the same catch;
            // arguments after the third are ignored.
            try {
                x = Integer.parseInt(args[0]);
                y = Integer.parseInt(args[1]);
                z = Integer.parseInt(args[2]);
            } catch (Exception ex) {
                sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Invalid Format: Require 3 Integers");
                return false;
            }

            if (sendBlock.getWorld().getBlockAt(x, y, z).getState() instanceof Sign) {
                Sign sign = (Sign) sendBlock.getWorld().getBlockAt(x, y, z).getState();
                // getLine(1) is the sign's second line, compared without regard to case, so
                // MIKUSTATION also qualifies.
                if (sign.getLine(1).equalsIgnoreCase("mikustation")) {
                    // Running the command twice on the same sign locks then unlocks it; the stored
                    // Location is the one CheckLock later compares against.
                    if (Main.LockSigns.contains(sign.getLocation())) {
                        Main.LockSigns.remove(sign.getLocation());
                        sender.sendMessage(ChatColor.GOLD + "Successfully " + ChatColor.GREEN + "unlocked" + ChatColor.GOLD + " the sign");
                    } else {
                        Main.LockSigns.add(sign.getLocation());
                        sender.sendMessage(ChatColor.GOLD + "Successfully " + ChatColor.RED + "locked" + ChatColor.GOLD + " the sign");
                    }
                } else {
                    sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Invalid Sign: Targeted Block is not a Valid Sign");
                }
            } else {
                sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Invalid Sign: Targeted Block is not a Valid Sign");
            }
        } else {
            // Players and the console are refused; every branch except a parse failure returns
            // true, so only bad coordinates make Bukkit report incorrect usage.
            sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Only Command Blocks can execute the cmd");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            Location l = p.getTargetBlock(null, 5).getLocation();
            List<String> output = new ArrayList<>();
            switch (args.length) {
                // Case 1 offers x, x y and x y z so the whole triple can be completed in one step;
                // later cases offer only what remains.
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
                default:
                    output = new ArrayList<>();
            }
            return output;
        } else {
            return new ArrayList<>();
        }
    }
}
