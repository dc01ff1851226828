// Stand-in for BKCommonLib's ParseUtil: parsing that falls back to a default on bad text.
package com.bergerkiller.bukkit.common.utils;

public class ParseUtil {
    public static <T extends Enum<T>> T parseEnum(String text, T def) {
        try {
            return Enum.valueOf(def.getDeclaringClass(), text.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public static long parseLong(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
