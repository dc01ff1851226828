// Stand-in for Bukkit's Block: a type, a state (sign or container) and whether it is powered.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private BlockState state;
    private boolean powered;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    /** A chest gets an empty container; any other type drops the old state. */
    public void setType(Material type) {
        this.type = type;
        state = type == Material.CHEST ? new Container(this) : null;
    }

    public BlockState getState() {
        return state != null ? state : new BlockState(this);
    }

    /** Stand-in: places a sign's state on the block. */
    public void setState(BlockState state) {
        this.state = state;
    }

    public boolean isBlockPowered() {
        return powered;
    }

    /** Stand-in: powers the block or takes the power away. */
    public void setPowered(boolean powered) {
        this.powered = powered;
    }
}
