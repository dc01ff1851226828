// Stand-in for Bukkit's EntityType: players and the carts of spawn patterns.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, MINECART, MINECART_CHEST, MINECART_FURNACE, MINECART_HOPPER, MINECART_TNT
}
