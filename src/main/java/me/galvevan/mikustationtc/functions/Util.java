package me.galvevan.mikustationtc.functions;

import com.bergerkiller.bukkit.tc.events.SignActionEvent;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class Util {
    /**
     * Stays false until init() runs, so block changes are only logged after init.
     */
    private static boolean CoreProtect;
    public static void init() {
        CoreProtect = Bukkit.getServer().getPluginManager().getPlugin("CoreProtect") != null;
    }

    /**
     *
     * This method is made to check if the given String has the criteria prefix, and if so, return the content
     * @param input input String
     * @param criteria criteria prefix
     * @return content
     * @throws IllegalArgumentException "throw" if the given String doesn't have the criteria prefix
     */
    public static String search(String input, String criteria) throws IllegalArgumentException{
        // Matching ignores case. Input shorter than the prefix throws
        // StringIndexOutOfBoundsException rather than IllegalArgumentException, so callers catch
        // Exception.
        int length = criteria.length();
        if (input.substring(0, length).equalsIgnoreCase(criteria)) {
            return input.substring(length);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     *
     * Create an array of the range of the 2 given values
     * @param start first value
     * @param end last value
     * @return array of the range of the 2 given values
     */
    public static int[] arrayfromnumber(int start, int end){
        // The result is always ascending. For (5, 3) the second loop writes index 2 = 5, 1 = 4, 0
        // = 3, giving [3, 4, 5], the same as for (3, 5).
        int[] output = new int[Math.abs(end - start) + 1];
        if (start <= end) {
            for (int i = start; i <= end; i++) {
                output[i - start] = i;
            }
        }else{
            for (int i = start; i >= end; i--) {
                output[i - end] = i;
            }
        }
        return output;
    }

    /**
     *
     * Escape every character above 255 in a String as a \\u sequence
     * @param string origin String
     * @return escaped String
     */
    public static String string2Unicode(String string) {
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c > 255){
                unicode.append(String.format("\\u%04x", (int) c));
            } else {
                unicode.append(c);
            }
        }
        return unicode.toString();
    }

    /**
     *
     * Get the pages of the first book in the container at the given coordinate
     * @param line the coordinate of the container, in x;y;z format
     * @param cart the moving cart
     * @return the pages of the book
     */
    public static String[] readBook(MovingCart cart,String line){
        double x;
        double y;
        double z;
        try {
            // Every failure returns an empty array, which callers treat as "nothing to run".
            String[] linecoor = line.split(";");
            x = Double.parseDouble(linecoor[0]);
            y = Double.parseDouble(linecoor[1]);
            z = Double.parseDouble(linecoor[2]);
        }catch (Exception ex){return new String[0];}

        // The int cast truncates toward zero, so -0.5 becomes block 0, not -1.
        Block block = Objects.requireNonNull(cart.getLocation().getWorld()).getBlockAt((int) x, (int) y, (int) z);

        Container container;
        try {
            container = (Container) block.getState();
        } catch (Exception ignored) {
            return new String[0];
        }

        ItemStack[] items = container.getInventory().getStorageContents();
        for (ItemStack book : items) {
            boolean isBook = false;
            try {
                // Empty slots are null and throw here, which is treated as "not a book".
                if (book.getType().equals(Material.WRITTEN_BOOK) || book.getType().equals(Material.WRITABLE_BOOK)) {
                    isBook = true;
                }
            }catch (Exception ignored){}
            if (isBook) {
                BookMeta meta = (BookMeta) book.getItemMeta();
                assert meta != null;
                String[] pages = new String[meta.getPageCount()];
                for(int i = 0; i < pages.length; i++) {
                    // BookMeta pages are 1-based.
                    pages[i] = meta.getPage(i + 1);
                }
                return pages;
            }
        }
        return new String[0];
    }
    /**
     * Maps a platform-relative offset to world coordinates for direction 'e', 'n', 's' or 'w'. For
     * example, 'n' with h 2, v 1, parallel 3 and the cart at (10, 64, 20) gives (13, 65, 22). Any
     * other state changes only Y.
     */
    public static Location StatetoLocation(MovingCart cart, int h_offset, int v_offset, int parallrel_no, char state){
        int x = cart.getX();
        int y = cart.getY();
        int z = cart.getZ();
        Location location = cart.getLocation();
        location.setY(v_offset + y);
        switch (state){
            case 'e':
                location.setX(-h_offset + x);
                location.setZ(parallrel_no + z);
                break;
            case 'n':
                location.setX(parallrel_no + x);
                location.setZ(h_offset + z);
                break;
            case 's':
                location.setX(parallrel_no + x);
                location.setZ(-h_offset + z);
                break;
            case 'w':
                location.setX(h_offset + x);
                location.setZ(parallrel_no + z);
                break;
        }
        return location;
    }
    /**
     *
     * Set blocks on the location based on current platform and offset of string array based on current platform
     * @param range the range for the setUnit
     * @param data the setUnit data of a set
     * @param cart the moving cart
     * @param final_platform_direction the current platform direction
     * @param material_index the field of each unit that holds the material to set
     */
    public static void setBlockRange(int[] range, String[][] data, MovingCart cart, char final_platform_direction, int material_index){
        for (int i : range) {
            for (String[] unit : data) {
                //This make sure the platform meets the acceptable pos of the set, and can handle negative
                try {
                    // For i = -1, start 1, step 2 the result is ((-2 % 2) + 2) % 2 = 0, so the
                    // unit is placed. For i = 0 it is ((-1 + 2) % 2) = 1, so it is skipped. A step
                    // of 0 throws and skips the unit.
                    if (((((i - Integer.parseInt(unit[3])) % Integer.parseInt(unit[2])) + Integer.parseInt(unit[2])) % Integer.parseInt(unit[2])) == 0) {
                        Location location = StatetoLocation(cart, Integer.parseInt(unit[0]), Integer.parseInt(unit[1]), i, final_platform_direction);

                        try {
                            if (CoreProtect)
                                new CPLogger().recordBreakPlace(cart.sendPosName(), location, location.getBlock().getType(), Material.getMaterial(unit[material_index]));
                            location.getBlock().setType(Objects.requireNonNull(Material.getMaterial(unit[material_index])));
                        }catch (Exception ignored){}
                    }
                }catch (Exception ignored){}
            }
        }
    }

    /**
     *
     * Resolve the coordinates on line 3 of the sign, relative ones (~) included, into x;y;z format
     * @param event SignActionEvent
     * @return response hashmap, true/false, valid/invalid
     */
    public static HashMap<String, Object> relativeCoorCheck(SignActionEvent event){
        HashMap<String, Object> out = new HashMap<>();
        out.put("valid",false);
        out.put("data","");

        String[] coors = event.getLine(2).split(" ");
        if (coors.length < 3) {
            return out;
        }

        for (String s : coors) {
            try {
                Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
            }
        }
        if (coors[0].contains("~")){
            int valueadd = 0;
            try {
                valueadd = Integer.parseInt(coors[0].substring(1));
            }catch (Exception ignored){}
            coors[0] = String.valueOf(event.getBlock().getLocation().getBlockX() + valueadd);
        }
        if (coors[1].contains("~")){
            int valueadd = 0;
            try {
                valueadd = Integer.parseInt(coors[1].substring(1));
            }catch (Exception ignored){}
            coors[1] = String.valueOf(event.getBlock().getLocation().getBlockY() + valueadd);
        }
        if (coors[2].contains("~")){
            int valueadd = 0;
            try {
                valueadd = Integer.parseInt(coors[2].substring(1));
            }catch (Exception ignored){}
            coors[2] = String.valueOf(event.getBlock().getLocation().getBlockZ() + valueadd);
        }

        // Every token, including any beyond the third, must be an integer. Otherwise the result
        // stays invalid with empty data.
        for (String s : coors) {
            try {
                Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return out;
            }
        }
        out.put("valid",true);
        // The same x;y;z format that readBook parses.
        out.put("data",coors[0] + ";" + coors[1] + ";" + coors[2]);
        return out;
    }
}
