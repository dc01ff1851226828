/*
 * Runs a station departure sequence for a train: it reads settings from a book through
 * Util.readBook, then schedules block changes, flashing lamps, announcements, sounds and the
 * launch on the Bukkit scheduler. runDepartureRoutine first tries to reset, center and hold the
 * train. loop then polls each tick until the group stops. executeDepartureRoutine parses every
 * page over built-in defaults and schedules its tasks relative to that moment. At departure time,
 * HoldTrain waits while the sign location is locked, and DepartFromStation switches gates and
 * lamps and launches or destroys the train. Without a station, hasStation is false and the
 * station-only steps are skipped.
 */
package me.galvevan.mikustationtc.functions;

import com.bergerkiller.bukkit.tc.Station;
import com.bergerkiller.bukkit.tc.controller.MinecartMember;

import java.util.Collection;
import java.util.Objects;

import me.galvevan.mikustationtc.Main;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class DRExecutor implements Listener {
    
    /**
     * hasStation becomes true only if all three calls succeed. On a cart built without a
     * SignActionEvent, getEvent and getStation throw NullPointerException, so that cart continues
     * with false. waitTrain gets the largest long value so the hold has no practical time limit of
     * its own.
     */
    public static void runDepartureRoutine(MovingCart cart, String bookCoor) {
        boolean hasStation = false;
        try {
            cart.getEvent().getGroup().getActions().launchReset();
            cart.getStation().centerTrain();
            cart.getStation().waitTrain(Long.MAX_VALUE);
            hasStation = true;
        } catch (Exception e) {
            // Do nothing.
        }

        loop(cart, bookCoor, hasStation);
    }

    /**
     * While the group still moves, this reschedules itself one tick later, so parsing and every
     * delay measured from it start only once the train has stopped. Without a station there is no
     * group to wait for, so the routine starts at once.
     */
    private static void loop(MovingCart cart, String bookCoor, boolean hasStation) {
        if (hasStation) {
            if (cart.getEvent().getGroup().isMoving()) {
                // 列车仍在移动时，每游戏刻重新检查一次
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> loop(cart, bookCoor, true), 1L);
            } else {
                executeDepartureRoutine(cart, bookCoor, true);
            }
        } else {
            executeDepartureRoutine(cart, bookCoor, false);
        }
    }

    private static void executeDepartureRoutine(MovingCart cart, String bookCoor, boolean hasStation) {
        if (hasStation) {
            // The levers stay on while the train stands. DepartFromStation turns them off again
            // when it launches or destroys the train.
            cart.getEvent().setLevers(true);
        }
        // 信息总览
        String[] pages = Util.readBook(cart, bookCoor);

        // 默认信息
        int start_flash_time = 40;
        // Times are in server ticks. With the defaults, lamps start flashing at tick 40, toggle
        // every 10 ticks and the departure step runs at tick 100. p1 and p2 give the platform
        // extent on each side. They become the -p1..p2 range and the max(p1,p2) radius for
        // announcements and sounds.
        int depart_time = 100;
        int flash_frequency = 10;
        int p1 = 25;
        int p2 = 25;
        int close_gate_delay = 0;
        boolean kill_cart = false;
        boolean launch_cart = true;
        boolean eject_passengers = false;
        // Each row holds six comma fields that Util.setBlockRange interprets. The same rows are
        // later applied with mode 4 at the start and with mode 5 at departure.
        String[][] lamp_location = {{"2", "-2", "4", "2", "REDSTONE_TORCH", "AIR"}};
        String[][] gate_location = {{"2", "-2", "4", "0", "AIR", "REDSTONE_BLOCK"},{"2", "-2", "4", "1", "AIR", "REDSTONE_BLOCK"}, {"2", "-2", "4", "3", "AIR", "REDSTONE_BLOCK"}};
        // These stay null unless a page supplies them. The scheduling loops further down then
        // throw inside their try blocks and schedule nothing.
        String[][] other_multiple_location = null;
        String[][] other_single_location = null;
        // This holds the Station Direction text. Its first character is the platform direction and
        // its second is the launch direction.
        String state = null;

        // 页面的信息解读
        if (pages.length != 0) {
            // Every page is searched for every key. A setting found on a later page overwrites one
            // from an earlier page. Announcements, sounds and absolute blocks are scheduled once
            // for each page they appear on. Each key has its own try block, so a missing or
            // malformed value keeps the previous value and does not stop the other keys.
            for (int i = 0; i < pages.length; i++) {
                String currentPage = pages[i];

                // 闸门位置
                try {
                    String content = Util.search(currentPage, "Gate Location:");
                    gate_location = parseLocations(gate_location, content);
                } catch (Exception ignored) {
                }

                // 灯位置
                try {
                    String content = Util.search(currentPage, "Lamp Location:");
                    lamp_location = parseLocations(lamp_location, content);
                } catch (Exception ignored) {
                }

                // 其他可动坐标
                try {
                    String content = Util.search(currentPage, "Other Multiple Location:");
                    other_multiple_location = parseLocations(other_multiple_location, content);
                } catch (Exception ignored) {
                }

                try {
                    String content = Util.search(currentPage, "Other Single Location:");
                    other_single_location = parseLocations(other_single_location, content);
                } catch (Exception ignored) {
                }

                // 其他任意坐标
                try {
                    String content = Util.search(currentPage, "Other Single Location Absolute:");
                    if (!content.equals("")) {

                        // 信息片段的解读（";"分割不同的块，","分割同一块的不同xyz）
                        String[] entries = content.split(";");
                        for (String s : entries) {
                            String[] fields = s.split(",");
                            if (fields.length >= 5) {
                                // getLocation returns a new Location on each call, so each
                                // scheduled task captures its own object with its own coordinates.
                                Location l = cart.getLocation();
                                l.setX(Double.parseDouble(fields[0]));
                                l.setY(Double.parseDouble(fields[1]));
                                l.setZ(Double.parseDouble(fields[2]));
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> l.getBlock().setType(Objects.requireNonNull(Material.getMaterial(fields[3]))), Integer.parseInt(fields[4]));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // 关门闪光时间
                try {
                    String content = Util.search(currentPage, "Start Flashlight Time:");
                    if (!content.equals("")) {
                        // The value is parsed as a double and then truncated, so "40.9" gives 40.
                        start_flash_time = (int) Double.parseDouble(content);
                    }
                } catch (Exception ignored) {
                }

                // 列车发车时间
                try {
                    String content = Util.search(currentPage, "Departure Time:");
                    if (!content.equals("")) {
                        depart_time = (int) Double.parseDouble(content);
                    }
                } catch (Exception ignored) {
                }

                // 闪光频率
                try {
                    String content = Util.search(currentPage, "Flashlight Frequency:");
                    if (!content.equals("")) {
                        flash_frequency = (int) Double.parseDouble(content);
                    }
                } catch (Exception ignored) {
                }

                // “长条形”站台长度
                try {
                    String content = Util.search(currentPage, "Platform Length:");
                    if (!content.equals("")) {
                        // The format is "p1;p2", for example "30;20". If the second part is
                        // missing, p1 is already updated when length[1] throws, so p2 keeps its
                        // previous value.
                        String[] length = content.split(";");
                        p1 = (int) Double.parseDouble(length[0]);
                        p2 = (int) Double.parseDouble(length[1]);
                    }
                } catch (Exception ignored) {
                }

                // 车站朝向
                try {
                    String content = Util.search(currentPage, "Station Direction:");
                    if (!content.equals("")) {
                        state = content;
                    }
                } catch (Exception ignored) {
                }

                // 公告广播
                try {
                    String content = Util.search(currentPage, "Announcement:");
                    // The format is "delay;json". If the delay is not a number it stays 0, but the
                    // first field is still cut off. With no ';' the substring runs past the end
                    // and throws, so nothing is sent.
                    String[] announcement = content.split(";");
                    int delay = 0;
                    try {
                        delay = Integer.parseInt(announcement[0]);
                    } catch (Exception ignored) {
                    }
                    BaseComponent[] tc = ComponentSerializer.parse(Util.string2Unicode(content.substring(announcement[0].length() + 1)));
                    // p1 and p2 are read at this point in the parse. A Platform Length on the same
                    // page or an earlier one applies, because it is parsed first in the loop body;
                    // one on a later page does not.
                    SendMsgAnnouncment(cart, p1, p2, delay, tc);
                } catch (Exception ignored) {
                }

                // 多页公告广播
                try {
                    // The format is "delay;count;json". Up to count-1 following pages are
                    // appended, each only if the book has that page.
                    String content = Util.search(currentPage, "Multi-Page Announcement:");
                    String[] announcement = content.split(";");
                    int delay = 0;
                    try {
                        delay = Integer.parseInt(announcement[0]);
                    } catch (Exception ignored) {
                    }
                    int Num_of_Page;
                    try {
                        Num_of_Page = Integer.parseInt(announcement[1]);
                    } catch (Exception ignored) {
                        // continue moves on to the next page. It skips every key below on this
                        // page, including sounds, kill, eject, launch delay and SignLink, whenever
                        // the count is not a number.
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    // This cuts off both fields and their two separators. For "0;2;{...}" it skips
                    // 1 + 1 + 2 = 4 characters.
                    sb.append(content.substring(announcement[0].length() + announcement[1].length() + 2));
                    for (int j = 1; j < Num_of_Page; j++) {
                        if (pages.length > i + j) {
                            if (pages[i + j] != null) {
                                // The appended pages are taken whole, without searching. The outer
                                // loop still processes those same pages for their own keys.
                                sb.append(pages[i + j]);
                            }
                        }
                    }
                    BaseComponent[] tc = ComponentSerializer.parse(Util.string2Unicode(sb.toString()));
                    SendMsgAnnouncment(cart, p1, p2, delay, tc);
                } catch (Exception ignored) {
                }

                // 特定ChatType广播
                try {
                    String content = Util.search(currentPage, "ChatColor Announcement:");
                    // The format is "delay;text1,text2;TYPE". Each comma-separated text becomes
                    // its own message with '&' color codes translated. TYPE must name a
                    // ChatMessageType constant such as ACTION_BAR; otherwise CHAT is used.
                    String[] announcement = content.split(";");
                    int delay = 0;
                    try {
                        delay = Integer.parseInt(announcement[0]);
                    } catch (Exception ignored) {
                    }
                    ChatMessageType type = ChatMessageType.CHAT;
                    if (announcement.length > 2) {
                        try {
                            type = ChatMessageType.valueOf(announcement[2]);
                        } catch (Exception ignored) {
                        }
                    }
                    // These copies exist because the lambda needs effectively final values, and
                    // p1, p2 and type are reassigned.
                    int finalP1 = p1;
                    int finalP2 = p2;
                    ChatMessageType finalType = type;
                    Bukkit.getScheduler().runTaskLater(Main.plugin, () -> {
                        // The search box extends max(p1,p2) blocks horizontally and 10 blocks
                        // vertically around the cart's stored block position. It is evaluated when
                        // the task runs.
                        Collection<Entity> e = Objects.requireNonNull(cart.getLocation().getWorld()).getNearbyEntities(cart.getLocation(), Math.max(finalP1, finalP2), 10, Math.max(finalP1, finalP2));
                        for (Entity entity : e) {
                            try {
                                // For any entity that is not a player, the cast throws
                                // ClassCastException and the catch skips it.
                                Player player = (Player) entity;
                                String[] texts = announcement[1].split(",");
                                for (String str : texts) {
                                    player.spigot().sendMessage(finalType, new TextComponent(ChatColor.translateAlternateColorCodes('&', str)));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }, delay);
                } catch (Exception ignored) {
                }

                // 播放声音
                try {
                    String content = Util.search(currentPage, "Play Sound:");
                    String[] parts;
                    try {
                        parts = content.split(";");
                    } catch (Exception ignored) {
                        parts = new String[1];
                        parts[0] = content;
                    }
                    // Each ';' entry reads "delay,sound,pitch" and plays at volume 1.0. The delay
                    // defaults to 0 and the pitch to 1 when missing or malformed. A missing sound
                    // name makes the task do nothing for that entry.
                    for (String part : parts) {
                        String[] fields = part.split(",");
                        int delay = 0;
                        float pitch = 1f;
                        try {
                            delay = Integer.parseInt(fields[0]);
                        } catch (Exception ignored) {
                        }
                        try {
                            pitch = Float.parseFloat(fields[2]);
                        } catch (Exception ignored) {
                        }
                        float finalPitch = pitch;
                        int finalP1 = p1;
                        int finalP2 = p2;
                        Bukkit.getScheduler().runTaskLater(Main.plugin, () -> {
                            Collection<Entity> e = Objects.requireNonNull(cart.getLocation().getWorld()).getNearbyEntities(cart.getLocation(), Math.max(finalP1, finalP2), 10, Math.max(finalP1, finalP2));
                            for (Entity entity : e) {
                                try {
                                    Player player = (Player) entity;
                                    try {
                                        player.playSound(player.getLocation(), fields[1], 1.0F, finalPitch);
                                    } catch (Exception ignored) {
                                        // If the first playSound throws, it retries once with the
                                        // first two characters of the sound name removed.
                                        player.playSound(player.getLocation(), fields[1].substring(2), 1.0F, finalPitch);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }, delay);
                    }
                } catch (Exception ignored) {
                }

                // 如果在发车时车上无人则不发车并直接摧毁列车
                try {
                    String content = Util.search(currentPage, "Kill Empty Train:");
                    if (!content.equals("")) {
                        kill_cart = Boolean.parseBoolean(content);
                    }
                } catch (Exception ignored) {
                }

                // 发车时是否输出所有乘客
                try {
                    String content = Util.search(currentPage, "Eject Passengers:");
                    if (!content.equals("")) {
                        eject_passengers = Boolean.parseBoolean(content);
                    }
                } catch (Exception ignored) {
                }

                // 列车发车延迟
                try {
                    String content = Util.search(currentPage, "Launch Delay:");
                    if (!content.equals("")) {
                        try {
                            close_gate_delay = (int) Double.parseDouble(content);
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }

                // When Main.SignLink is set, every page is also handed to SignLinkExecutor,
                // whatever other keys it contains.
                if (Main.SignLink) {
                    SignLinkExecutor.ExecuteSignLink(currentPage);
                }
            }
        }

        // 站台范围数组
        if (-p1 > p2) {
            int temp1 = p1;
            p1 = -p2;
            p2 = -temp1;
        }
        int[] range = Util.arrayfromnumber(-p1, p2);

        // 闪光时间
        int[] flash_array = new int[flash_frequency == 0 ? 0 : Math.max((depart_time - start_flash_time - 1) / flash_frequency, 0)];
        // The count is (depart - start - 1) / frequency, floored and kept at zero or above, and it
        // is zero when the frequency is 0. With the defaults this gives (100-40-1)/10 = 5 toggles
        // at ticks 40, 50, 60, 70 and 80. Even indices use mode 5 and odd ones mode 4, so the
        // lamps alternate.
        for (int i = 0; i < flash_array.length; i++) {
            flash_array[i] = start_flash_time + flash_frequency * i;
        }

        // 站台方向解读
        char platform_direction = ' ';
        char launch_direction = ' ';
        boolean run = false;
        try {
            // With no Station Direction, state is null and run stays false. In that case nothing
            // below is scheduled: no lamps, no departure and no other blocks.
            platform_direction = state.toLowerCase().charAt(0);
            run = true;
        } catch (Exception ignored) {
        }
        // 发车方向解读
        try {
            // With a one-character direction, charAt(1) throws and launch_cart becomes false. The
            // departure step then switches blocks but never launches.
            launch_direction = state.toLowerCase().charAt(1);
        } catch (Exception ignored) {
            launch_cart = false;
        }

        if (run) {
            // 闪光灯开启
            String[][] final_gate_location = gate_location;
            String[][] final_lamp_location = lamp_location;
            char final_platform_direction = platform_direction;
            boolean finalEject_passengers = eject_passengers;
            // A delay of 0 runs this on the next tick. It applies mode 4 to gates and lamps. If
            // ejection is on and there is a station, it teleports each member's passenger to that
            // member's location.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> {
                Util.setBlockRange(range, final_gate_location, cart, final_platform_direction, 4);
                Util.setBlockRange(range, final_lamp_location, cart, final_platform_direction, 4);
                if (finalEject_passengers && hasStation) {
                    for (MinecartMember m : cart.getEvent().getMembers()) {
                        Entity passenger = m.getEntity().getPassenger();
                        if (passenger != null) {
                            passenger.teleport(m.getEntity().getLocation());
                        }
                    }
                }
            }, 0);
            for (int i = 0; i < flash_array.length; i++) {
                int time = flash_array[i];
                if (i % 2 == 0) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> Util.setBlockRange(range, final_lamp_location, cart, final_platform_direction, 5), time);
                } else {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> Util.setBlockRange(range, final_lamp_location, cart, final_platform_direction, 4), time);
                }
            }

            // 发车
            boolean finalLaunch_cart = launch_cart;
            boolean finalKill_cart = kill_cart;
            char finalLaunch_direction = launch_direction;
            int finalClose_gate_delay = close_gate_delay;
            // At departure time, a train with a station goes through HoldTrain and its lock check.
            // Without a station, DepartFromStation only switches gates and lamps.
            Bukkit.getScheduler().runTaskLater(Main.plugin, () -> {
                if (hasStation) {
                    Location SignLocation = cart.getEvent().getSign().getLocation();
                    HoldTrain(SignLocation, finalLaunch_cart, finalKill_cart, finalLaunch_direction, final_platform_direction, range, cart, final_gate_location, final_lamp_location, finalClose_gate_delay);
                } else {
                    DepartFromStation(false, finalLaunch_cart, finalKill_cart, finalLaunch_direction, final_platform_direction, range, cart, final_gate_location, final_lamp_location, finalClose_gate_delay);
                }
            }, depart_time);

            // 其他技术块开启、关闭
            try {
                // The sixth field, index 5, is each row's delay. The try block surrounds the whole
                // loop, so one row that is too short or malformed stops the rows after it. Each
                // row is wrapped in a one-row array so that setBlockRange applies it on its own.
                for (String[] row : other_multiple_location) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> {
                        String[][] rows = new String[1][1];
                        rows[0] = row;
                        Util.setBlockRange(range, rows, cart, final_platform_direction, 4);
                    }, Integer.parseInt(row[5]));
                }
            } catch (Exception ignored) {
            }

            try {
                // Each row reads "x,y,z,MATERIAL,delay" with integer coordinates, set directly in
                // the cart's world without the range or direction. An unknown material is caught
                // inside the task.
                for (String[] row : other_single_location) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> {
                        Location l = cart.getLocation();
                        l.setX(Integer.parseInt(row[0]));
                        l.setY(Integer.parseInt(row[1]));
                        l.setZ(Integer.parseInt(row[2]));
                        try {
                            l.getBlock().setType(Objects.requireNonNull(Material.getMaterial(row[3])));
                        } catch (Exception ignored) {
                        }
                    }, Integer.parseInt(row[4]));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * While Main.LockSigns contains this sign's location, the check repeats every tick with the
     * same arguments. Departure happens on the first tick the location is absent.
     */
    public static void HoldTrain(Location SignLocation, boolean launchCart, boolean killCart, char launch_direction, char platform_direction, int[] range, MovingCart cart, String[][] gate_location, String[][] lamp_location, int close_gate_delay) {
        if (Main.LockSigns.contains(SignLocation)) {
            Bukkit.getScheduler().runTaskLater(Main.plugin, () -> HoldTrain(SignLocation, launchCart, killCart, launch_direction, platform_direction, range, cart, gate_location, lamp_location, close_gate_delay), 1);
        } else {
            DepartFromStation(true, launchCart, killCart, launch_direction, platform_direction, range, cart, gate_location, lamp_location, close_gate_delay);
        }
    }

    /**
     * Gates and lamps get mode 5 immediately. Without a station, nothing else happens. With one,
     * an empty train destroys the group when killCart is set. Otherwise, after close_gate_delay
     * ticks, it clears the group's actions, turns off the levers and launches toward the direction
     * character. 'r' uses the face the cart entered from, and 'c' uses the opposite face.
     */
    public static void DepartFromStation(boolean hasStation, boolean launchCart, boolean killCart, char launch_direction, char platform_direction, int[] range, MovingCart cart, String[][] gate_location, String[][] lamp_location, int close_gate_delay) {
        Util.setBlockRange(range, gate_location, cart, platform_direction, 5);
        Util.setBlockRange(range, lamp_location, cart, platform_direction, 5);
        if (hasStation) {
            Station s = cart.getStation();
            // An empty group is destroyed at once, without the launch delay, and its levers are
            // turned off.
            if (killCart && !s.getGroup().hasPassenger()) {
                s.getGroup().destroy();
                cart.getEvent().setLevers(false);
            } else {
                Bukkit.getScheduler().runTaskLater(Main.plugin, () -> {
                    if (launchCart) {
                        cart.getEvent().getGroup().getActions().clear();
                        cart.getEvent().setLevers(false);
                        // An unrecognized character launches nothing, though the actions are
                        // already cleared and the levers are off. When launchCart is false,
                        // nothing runs after the delay, so the hold and the levers remain.
                        switch (launch_direction) {
                            case 'e':
                                s.launchTo(BlockFace.EAST);
                                break;
                            case 'w':
                                s.launchTo(BlockFace.WEST);
                                break;
                            case 'n':
                                s.launchTo(BlockFace.NORTH);
                                break;
                            case 's':
                                s.launchTo(BlockFace.SOUTH);
                                break;
                            case 'r':
                                s.launchTo(cart.getEvent().getCartEnterFace());
                                break;
                            case 'c':
                                s.launchTo(cart.getEvent().getCartEnterFace().getOppositeFace());
                                break;
                        }

                    }
                }, close_gate_delay);
            }
        }
    }

    /**
     * Empty content returns the previous locations unchanged. Each row is replaced by its split
     * result, so a row may hold fewer than 6 fields.
     */
    private static String[][] parseLocations(String[][] locations, String content) {
        // Non-empty content replaces the whole earlier array rather than merging. For example,
        // "2,-2,4,0,AIR,REDSTONE_BLOCK" on a page drops the default gate rows and keeps only that
        // one row.
        if (!content.equals("")) {
            // 信息片段的解读（";"分割不同的块，","分割同一块的不同字段）
            String[] entries = content.split(";");
            String[][] rows = new String[entries.length][6];
            for (int j = 0; j < entries.length; j++) {
                rows[j] = entries[j].split(",");
            }
            locations = rows;
        }
        return locations;
    }

    /**
     * After delay ticks, this sends the components to each player within max(p1,p2) blocks
     * horizontally and 10 vertically of the cart's stored position. Other entities fail the cast
     * and are skipped.
     */
    private static void SendMsgAnnouncment(MovingCart cart, int p1, int p2, int delay, BaseComponent[] tc) {
        Bukkit.getScheduler().runTaskLater(Main.plugin, () -> {
            Collection<Entity> e = Objects.requireNonNull(cart.getLocation().getWorld()).getNearbyEntities(cart.getLocation(), Math.max(p1, p2), 10, Math.max(p1, p2));
            for (Entity entity : e) {
                try {
                    Player player = (Player) entity;
                    player.spigot().sendMessage(tc);
                } catch (Exception ignored) {
                }
            }
        }, delay);
    }
}
