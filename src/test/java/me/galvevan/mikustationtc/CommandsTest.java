/*
 * Feeds console lines through Host.run to test the lockstation, checklock and tab-completion
 * commands against the printed transcript. Replies print as [@] for the command block at 0 61 0
 * and as [Alice] for the player, so each assertion also fixes who was answered.
 */
package me.galvevan.mikustationtc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private static final String SIGN = "sign 10 60 0 NORTH [train]|mikustation|5 55 5|";

    @Test
    void enablesAndDisables() throws Exception {
        String out = Host.run();
        assertTrue(out.contains("Miku is Starting"), out);
        // An empty script still runs enable and disable; the count prints after disabling, so no
        // sign action stays registered.
        assertTrue(out.contains("Sign actions registered: 0"), out);
    }

    @Test
    void lockStationTogglesTheSignAndRefusesBadInput() throws Exception {
        String out = Host.run(SIGN, "player Alice 0 60 0", "sign 20 60 0 NORTH [train]|destroy||",
                "cmd 0 61 0 lockstation 10 60 0", "cmd 0 61 0 checklock 10 60 0",
                "cmd 0 61 0 lockstation 10 60 0", "cmd 0 61 0 checklock 10 60 0",
                "as Alice lockstation 10 60 0", "cmd 0 61 0 lockstation 10 x 0", "cmd 0 61 0 lockstation 20 60 0");
        // Two lockstation calls toggle the lock, so checklock reads Locked then UnLocked; refusals
        // follow for a player, a non-numeric y and the destroy sign at 20 60 0.
        assertTrue(out.contains("[@] Successfully locked the sign\n[@] Sign at 10 60 0 is Locked\n"
                + "[@] Successfully unlocked the sign\n[@] Sign at 10 60 0 is UnLocked\n"
                + "[Alice] Only Command Blocks can execute the cmd\n[@] Invalid Format: Require 3 Integers\n"
                + "[@] /lockstation <x> <y> <z>\n[@] Invalid Sign: Targeted Block is not a Valid Sign\n"), out);
    }

    @Test
    void checkLockReadsTheWorldArgumentAndGivesUsageOnBadInput() throws Exception {
        String out = Host.run(SIGN, "player Alice 0 60 0", "cmd 0 61 0 lockstation 10 60 0",
                "as Alice checklock 10 60 0 world", "as Alice checklock 10 60 0 nether", "as Alice checklock 10 60");
        assertTrue(out.contains("[Alice] Sign at 10 60 0 is Locked\n[Alice] Sign at 10 60 0 is UnLocked\n"
                + "[Alice] Invalid Format: Require 3 Integers\n[Alice] /checklock <x> <y> <z> [world]\n"), out);
    }

    @Test
    void tabCompletesFromTheTargetedBlock() throws Exception {
        String out = Host.run("player Alice 0 60 0", "tab Alice 5 6 7 lockstation", "tab Alice 5 6 7 departroutine 5 6 7 1",
                "tab Alice 5 6 7 checklock 5 6 7", "tab Alice 5 6 7 lockstation 5 6 7");
        // Each list completes the next argument from the targeted 5 6 7: the first slot offers 5,
        // 5 6 and 5 6 7, checklock's fourth offers world, and a full lockstation offers nothing.
        assertTrue(out.contains("[Alice] tab [5, 5 6, 5 6 7]\n[Alice] tab [6, 6 7]\n[Alice] tab [world]\n[Alice] tab []\n"), out);
    }
}
