// Stand-in for Bukkit's Sign: four lines and the way it faces.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;
    private final BlockFace facing;

    public Sign(Block block, BlockFace facing, String[] lines) {
        super(block);
        this.facing = facing;
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public BlockFace getFacing() {
        return facing;
    }
}
