/*
 * Starts a departure routine from a command block: onCommand checks for exactly six integers,
 * builds a MovingCart from the first three plus the command block's world and location, joins the
 * last three into a semicolon-separated string and passes both to DRExecutor.runDepartureRoutine.
 * onTabComplete fills both coordinate triples from the block a player is looking at.
 */
package me.galvevan.mikustationtc.command;

import java.util.ArrayList;
import java.util.List;

import me.galvevan.mikustationtc.functions.DRExecutor;
import me.galvevan.mikustationtc.functions.MovingCart;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class DepartRoutine implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any other sender only gets an error message; the method still returns true, so Bukkit
        // adds no usage text.
        if (sender instanceof BlockCommandSender) {
            if (args.length != 6) {
                sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Invalid Number of Input");
                return false;
            }
            int cartx;
            int carty;
            int cartz;
            int bookx;
            int booky;
            int bookz;

            // A non-numeric value throws NumberFormatException here; the count was already
            // checked, so indexing cannot fail.
            try {
                cartx = Integer.parseInt(args[0]);
                carty = Integer.parseInt(args[1]);
                cartz = Integer.parseInt(args[2]);
                bookx = Integer.parseInt(args[3]);
                booky = Integer.parseInt(args[4]);
                bookz = Integer.parseInt(args[5]);
            } catch (Exception e) {
                sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Invalid Input format , require 6 Integers");
                return false;
            }
            MovingCart cart = new MovingCart(cartx, carty, cartz, ((BlockCommandSender) sender).getBlock().getWorld(), ((BlockCommandSender) sender).getBlock().getLocation());
            // For example, book arguments 3 70 -12 give "3;70;-12".
            String bookCoor = bookx + ";" + booky + ";" + bookz;
            DRExecutor.runDepartureRoutine(cart, bookCoor);
        } else {
            sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "Error: Only BlockCommandSender can execute the command");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // Target block within 5 blocks of the player's view; a null set of transparent
            // materials means only air is looked through.
            Location l = p.getTargetBlock(null, 5).getLocation();
            List<String> output = new ArrayList<>();
            switch (args.length) {
                case 1:
                // Cases 1–3 and 4–6 follow the same pattern for the cart triple and the book
                // triple, so the player's target block can fill either one.
                case 4:
                    output.add(String.valueOf(l.getBlockX()));
                    output.add(l.getBlockX() + " " + l.getBlockY());
                    output.add(l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
                    break;
                case 2:
                case 5:
                    output.add(String.valueOf(l.getBlockY()));
                    output.add(l.getBlockY() + " " + l.getBlockZ());
                    break;
                case 3:
                case 6:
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
