/*
 * Runs departroutine from a command block at 0 61 0 for a cart at 0 60 0 with the book chest at 5
 * 55 5, then steps ticks and reads blocks and messages to check when each book entry acts. Each
 * |-separated part of a chest line is one book page holding a key and its settings.
 */
package me.galvevan.mikustationtc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DepartureRoutineTest {
    static final String BOOK = "chest 5 55 5 Station Direction:n|Platform Length:2;2|Gate Location:1,0,2,0,GLASS,AIR"
            + "|Lamp Location:1,1,4,0,REDSTONE_LAMP,GLOWSTONE|Start Flashlight Time:10|Departure Time:50"
            + "|Flashlight Frequency:10|Announcement:5;{\"text\":\"Welcome to Αθήνα\"}|ChatColor Announcement:3;&aMind,&cthe gap;ACTION_BAR"
            + "|Play Sound:2,block.note_block.pling,1.5|Other Single Location Absolute:30,60,30,STONE,20"
            + "|SignLink:1,platform1,&aDeparting,LEFT,5";

    @Test
    void commandBlockRunsTheBookAroundTheCart() throws Exception {
        String out = Host.run("player Alice 1 60 1", "player Bob 100 60 100", BOOK,
                "cmd 0 61 0 departroutine 0 60 0 5 55 5",
                "tick 1", "block 0 60 1", "block 1 60 1", "block 0 61 1",
                "tick 10", "block 0 61 1",
                "tick 10", "block 0 61 1", "block 30 60 30",
                "tick 30", "block 0 60 1");
        assertTrue(out.contains("[Server] 0,60,1 is GLASS\n[Server] 1,60,1 is AIR\n[Server] 0,61,1 is REDSTONE_LAMP\n"), out);
        // With Start Flashlight Time 10 and Flashlight Frequency 10 the lamp reads REDSTONE_LAMP
        // after tick 1, GLOWSTONE after tick 11 and REDSTONE_LAMP again after tick 21.
        assertTrue(out.contains("[Server] 0,61,1 is GLOWSTONE\n"), out);
        assertTrue(out.contains("[Server] 0,61,1 is REDSTONE_LAMP\n[Server] 30,60,30 is STONE\n"), out);
        // Departure Time 50 turns the gate back to AIR by tick 51, and endsWith shows nothing else
        // prints before disabling.
        assertTrue(out.endsWith("[Server] 0,60,1 is AIR\n[Server] Disabling MikuStationTC\n[Server] Sign actions registered: 0\n"), out);
        // Schedule order: sound at 2, the action-bar parts at 3 without their & colour codes, the
        // announcement at 5; the Greek text checks Host's UTF-8 capture.
        assertTrue(out.contains("[Alice] sound block.note_block.pling pitch 1.5\n[Alice] ACTION_BAR: Mind\n"
                + "[Alice] ACTION_BAR: the gap\n[Alice] Welcome to Αθήνα\n"), out);
        // Bob at 100 60 100 gets nothing, while Alice beside the cart gets everything.
        assertFalse(out.contains("[Bob]"), out);
        assertTrue(out.contains("[SignLink] platform1 = Departing\n"), out);
        // Block changes are logged under the command block's position, removal before placement.
        assertTrue(out.contains("[CoreProtect] BCS-0,61,0 removed AIR at -2,60,1\n[CoreProtect] BCS-0,61,0 placed GLASS at -2,60,1\n"), out);
    }

    @Test
    void multiPageAnnouncementTakesTheBooksLastPage() throws Exception {
        String out = Host.run("player Alice 1 60 1", "chest 5 55 5 Station Direction:n|Multi-Page Announcement:0;2;{\"text\":\"Doors clo|sing\"}",
                "cmd 0 61 0 departroutine 0 60 0 5 55 5", "tick 1");
        assertTrue(out.contains("[Alice] Doors closing\n"), out);
    }

    @Test
    void commandBlockInputIsChecked() throws Exception {
        String out = Host.run("player Alice 1 60 1", "cmd 0 61 0 departroutine 0 60 0 5 55",
                "cmd 0 61 0 departroutine 0 60 0 5 55 x", "as Alice departroutine 0 60 0 5 55 5");
        assertTrue(out.contains("[@] Invalid Number of Input\n[@] /departroutine <cartX> <cartY> <cartZ> <bookX> <bookY> <bookZ>\n"
                + "[@] Invalid Input format , require 6 Integers\n[@] /departroutine <cartX> <cartY> <cartZ> <bookX> <bookY> <bookZ>\n"
                + "[Alice] Error: Only BlockCommandSender can execute the command\n"), out);
    }
}
