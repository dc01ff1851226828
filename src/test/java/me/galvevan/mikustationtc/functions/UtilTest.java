/*
 * Calls Util's parsing and position helpers directly on a bare world and a hand-built sign event,
 * without running Host.
 */
package me.galvevan.mikustationtc.functions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bergerkiller.bukkit.tc.events.SignActionEvent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;

class UtilTest {
    private final World world = new World("world");

    @Test
    void bookKeysMatchTheirPrefixIgnoringCase() {
        assertEquals("ee", Util.search("station direction:ee", "Station Direction:"));
        // A key missing from the page throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Util.search("Departure Time:100", "Launch Delay:"));
    }

    @Test
    void platformRangeAscendsEitherWay() {
        assertArrayEquals(new int[] {-2, -1, 0, 1}, Util.arrayfromnumber(1, -2));
        // Either bound order gives the same inclusive ascending range.
        assertArrayEquals(new int[] {-2, -1, 0, 1}, Util.arrayfromnumber(-2, 1));
    }

    @Test
    void platformOffsetsTurnWithTheDirection() {
        MovingCart cart = new MovingCart(10, 64, 20, world, new Location(world, 0, 0, 0));
        // With offsets 2, 1, 3 from 10,64,20, y gains 1 in all four cases; north adds 3 to x and 2
        // to z, south takes the 2 from z, east gives x-2 z+3, west x+2 z+3.
        assertEquals(new Location(world, 13, 65, 22), Util.StatetoLocation(cart, 2, 1, 3, 'n'));
        assertEquals(new Location(world, 13, 65, 18), Util.StatetoLocation(cart, 2, 1, 3, 's'));
        assertEquals(new Location(world, 8, 65, 23), Util.StatetoLocation(cart, 2, 1, 3, 'e'));
        assertEquals(new Location(world, 12, 65, 23), Util.StatetoLocation(cart, 2, 1, 3, 'w'));
    }

    @Test
    void relativeCoordinatesResolveFromTheSign() {
        // ~ reuses the sign's coordinate at 10 60 0, so ~ ~-3 ~2 gives 10;57;2 under data.
        assertEquals("10;57;2", Util.relativeCoorCheck(signSaying("~ ~-3 ~2")).get("data"));
        assertEquals("4;5;6", Util.relativeCoorCheck(signSaying("4 5 6")).get("data"));
        // A word among the parts sets valid to false.
        assertEquals(false, Util.relativeCoorCheck(signSaying("4 five 6")).get("valid"));
    }

    private SignActionEvent signSaying(String line3) {
        Block block = world.getBlockAt(10, 60, 0);
        block.setState(new Sign(block, BlockFace.NORTH, new String[] {"[train]", "mikupa", line3, ""}));
        return new SignActionEvent(null, block, null, null, null);
    }
}
