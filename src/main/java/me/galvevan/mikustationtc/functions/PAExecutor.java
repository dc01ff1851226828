/*
 * Reads the pages of a book stored in a container at the given coordinate and treats each page as
 * instructions for what riders of the train that triggered the sign will see and hear. Each page
 * is tested against four prefixes (JSON announcement, multi-page JSON announcement, colour-code
 * chat, sounds) through Util.search, which throws when the prefix is absent, so that section's
 * catch skips it. A matching section schedules a delayed task for each cart whose first passenger
 * is a player. After the four sections, the page is handed to SignLinkExecutor when Main.SignLink
 * is set.
 */
package me.galvevan.mikustationtc.functions;

import com.bergerkiller.bukkit.tc.controller.MinecartMember;
import com.bergerkiller.bukkit.tc.events.SignActionEvent;

import me.galvevan.mikustationtc.Main;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PAExecutor {
    public static void runPA(SignActionEvent event, String coor){
        // readBook expects coor as "x;y;z" and returns an empty array when it cannot parse it,
        // finds no container or finds no book.
        String[] pages = Util.readBook(new MovingCart(event.getWorld()), coor);
        if (pages.length == 0) {
            return;
        }

        // Each page is handled on its own, so one book can mix announcements, sounds and SignLink
        // entries across its pages.
        for (int i = 0; i < pages.length; i++) {
            String currentPage = pages[i];

            //Start TellRaw
            try {
                String content = Util.search(currentPage, "Announcement:");
                String[] announcement = content.split(";");
                int delay = 0;
                try {
                    delay = Integer.parseInt(announcement[0]);
                }catch (Exception ignored){}
                // Skips the delay field and its semicolon, so "20;{\"text\":\"Hi\"}" gives a
                // 20-tick delay and the JSON {"text":"Hi"}. With no semicolon the substring throws
                // and the whole section is skipped.
                BaseComponent[] tc = ComponentSerializer.parse(Util.string2Unicode(content.substring(announcement[0].length() + 1)));
                for (MinecartMember m : event.getMembers()) {
                    try {
                        // Only the first passenger is used; an empty cart or a non-player
                        // passenger throws, and that cart is skipped.
                        Player player = (Player) m.getEntity().getPassengers().get(0);

                        // The delay is in server ticks and defaults to 0 when the first field is
                        // not a number.
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> {
                            player.spigot().sendMessage(tc);
                        }, delay);
                    }catch (Exception e2){continue;}
                }
            }catch (Exception ignored){}

            //Start TellRaw-Multi
            try {
                String content = Util.search(currentPage, "Multi-Page Announcement:");
                String[] announcement = content.split(";");
                int delay = 0;
                try {
                    delay = Integer.parseInt(announcement[0]);
                }catch (Exception ignored){}
                int Num_of_Page;
                try {
                    // If the page count is not a number, continue moves on to the next page and
                    // skips the colour-chat, sound and SignLink sections for this page.
                    Num_of_Page = Integer.parseInt(announcement[1]);
                }catch (Exception ex){continue;}
                StringBuilder sb = new StringBuilder();
                // Skips both header fields and their two semicolons, so "10;3;{..." leaves the
                // JSON that starts right after "10;3;".
                sb.append(content.substring(announcement[0].length() + announcement[1].length() + 2));
                // Appends the next Num_of_Page - 1 pages with no separator, ignoring pages past
                // the end of the book. Those pages are also visited later as pages in their own
                // right.
                for (int j = 1; j < Num_of_Page; j++) {
                    if (pages.length > i + j && pages[i + j] != null) {
                        sb.append(pages[i + j]);
                    }
                }
                BaseComponent[] tc = ComponentSerializer.parse(Util.string2Unicode(sb.toString()));
                for (MinecartMember m : event.getMembers()) {
                    try {
                        Player player = (Player) m.getEntity().getPassengers().get(0);

                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> {
                            player.spigot().sendMessage(tc);
                        }, delay);
                    }catch (Exception e2){continue;}
                }
            }catch (Exception ignored){}

            //Start Color-Chat
            try {
                String content = Util.search(currentPage, "ChatColor Announcement:");
                String[] announcement = content.split(";");
                int delay = 0;
                try {
                    delay = Integer.parseInt(announcement[0]);
                }catch (Exception ignored){}
                ChatMessageType type = ChatMessageType.CHAT;
                // The optional third field names a ChatMessageType such as ACTION_BAR; a missing
                // or unknown name keeps CHAT.
                if (announcement.length > 2) {
                    try {
                        type = ChatMessageType.valueOf(announcement[2]);
                    }catch (Exception ignored){}
                }
                for (MinecartMember m : event.getMembers()) {
                    try {
                        Player player = (Player) m.getEntity().getPassengers().get(0);
                        ChatMessageType finalType = type;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> {
                            // The second field is split on commas and each piece goes out as its
                            // own message with & colour codes, so "0;&aNext,&eStop" sends two
                            // lines.
                            String[] texts = announcement[1].split(",");
                            for (String str : texts) {
                                player.spigot().sendMessage(finalType,new TextComponent(ChatColor.translateAlternateColorCodes('&', str)));
                            }
                        }, delay);
                    }catch (Exception e2){continue;}
                }
            }catch (Exception ignored){}

            //Start Play-Sound
            try {
                String content = Util.search(currentPage, "Play Sound:");
                String[] parts;
                try {
                    parts = content.split(";");
                }catch (Exception e){
                    parts = new String[1];
                    parts[0] = content;
                }

                // Each semicolon-separated entry has the form "delay,sound,pitch" and plays at
                // volume 1.
                for (String part : parts) {
                    String[] fields = part.split(",");

                    int delay = 0;
                    float pitch = 1;
                    try {
                        delay = Integer.parseInt(fields[0]);
                    }catch (Exception ignored){}
                    try {
                        // Pitch stays 1 when the third field is missing or not a number.
                        pitch = Float.parseFloat(fields[2]);
                    }catch (Exception ignored){}
                    for (MinecartMember m : event.getMembers()) {
                        try {
                            Player player = (Player) m.getEntity().getPassengers().get(0);
                            float finalPitch = pitch;
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> {
                                try {
                                    player.playSound(player.getLocation(), fields[1], 1, finalPitch);
                                } catch (Exception excep) {
                                    // If playing the sound throws, it is retried once with the
                                    // first two characters of the sound name removed.
                                    player.playSound(player.getLocation(), fields[1].substring(2), 1, finalPitch);
                                }
                            }, delay);
                        }catch (Exception e2){continue;}
                    }
                }
            }catch (Exception ignored){}

            //Start SignLink
            if (Main.SignLink)
                SignLinkExecutor.ExecuteSignLink(currentPage);
        }
    }
}
