// Stand-in for Bukkit's Material: the blocks and items the plug-in, its books and the console use.
package org.bukkit;

public enum Material {
    AIR, STONE, GLASS, RAIL, CHEST, OAK_SIGN, COMMAND_BLOCK, LEVER, REDSTONE_TORCH, REDSTONE_BLOCK,
    REDSTONE_LAMP, GLOWSTONE, IRON_BARS, WRITTEN_BOOK, WRITABLE_BOOK;

    /** Null for an unknown name. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
