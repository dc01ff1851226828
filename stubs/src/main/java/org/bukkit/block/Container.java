// Stand-in for Bukkit's Container: a chest's inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Container extends BlockState {
    private final Inventory inventory = new Inventory(27);

    public Container(Block block) {
        super(block);
    }

    public Inventory getInventory() {
        return inventory;
    }
}
