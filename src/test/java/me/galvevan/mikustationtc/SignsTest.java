/*
 * Places signs of the plug-in's sign types, spawns trains and fires enter, leave and power events
 * through console lines, then checks the trains listing, block states and messages. A sign's train
 * is looked for two blocks above it, so most tests lay RAIL at y 62 over signs at y 60. Trains are
 * named train1, train2 and so on in spawn order within a run, and lever lines print whenever a
 * sign sets its levers.
 */
package me.galvevan.mikustationtc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SignsTest {
    private static final String RAILS = "setblock 10 62 0 RAIL";
    /**
     * The ~ parts count from the sign, so ~-5 ~-5 ~5 from 10 60 0 points at the book chest 5 55 5.
     */
    private static final String STATION = "sign 10 60 0 NORTH [train]|mikustation|~-5 ~-5 ~5|";

    /**
     * Every book gets Platform Length 0;0, the same gate entry and a 20-tick Departure Time;
     * direction letters and extra pages come from the caller.
     */
    private static String book(String direction, String more) {
        return "chest 5 55 5 Station Direction:" + direction + "|Platform Length:0;0|Gate Location:1,0,2,0,GLASS,AIR|Departure Time:20" + more;
    }

    @Test
    void stationHoldsTheTrainWhileLockedThenLaunches() throws Exception {
        String out = Host.run(RAILS, STATION, book("ne", "|Multi-Page Announcement:0;2;{\"text\":\"Doors clo|sing\"}"),
                "player Alice 0 0 0", "power 10 60 0 on", "train 10 62 5 m Alice", "enter 10 60 0 train1 NORTH",
                "tick 1", "block 10 62 1", "cmd 0 61 0 lockstation 10 60 0", "tick 30", "trains",
                "cmd 0 61 0 lockstation 10 60 0", "tick 2", "trains", "block 10 62 1");
        // Levers go on as the train enters, and the multi-page announcement, due at 0, reaches
        // passenger Alice at once.
        assertTrue(out.contains("[Levers] 10,60,0 on\n[Alice] Doors closing\n"), out);
        assertTrue(out.contains("[Server] 10,62,1 is GLASS\n"), out);
        // After 30 ticks, past the 20-tick departure, the lock still holds the train waiting at
        // the sign's rails; the wait count is left out of the match.
        assertTrue(out.contains("[Server] train1 carts [MINECART] passengers [Alice] at 10,62,0 limit 0.4 action wait "), out);
        // Unlocking lets it go within 2 ticks: levers off, launch EAST as the e in ne gives, and
        // the gate at 10,62,1 back to AIR.
        assertTrue(out.contains("[Levers] 10,60,0 off\n[Server] train1 carts [MINECART] passengers [Alice] at 10,62,0 limit 0.4 "
                + "action launch EAST distance default velocity 0.0\n[Server] 10,62,1 is AIR\n"), out);
    }

    @Test
    void stationLaunchesTowardOrAgainstTheEnterFace() throws Exception {
        // The second sign names 5 55 6 absolutely, where the nc book is moved by rewriting its
        // chest line.
        String out = Host.run(RAILS, STATION, "setblock 20 62 0 RAIL", "sign 20 60 0 NORTH [train]|mikustation|5 55 6|",
                book("nr", ""), book("nc", "").replace("5 55 5", "5 55 6"), "player Alice 0 0 0", "player Bob 0 0 0",
                "power 10 60 0 on", "power 20 60 0 on", "train 10 62 5 m Alice", "train 20 62 5 m Bob",
                "enter 10 60 0 train1 WEST", "enter 20 60 0 train2 WEST", "tick 25", "trains");
        assertTrue(out.contains("train1 carts [MINECART] passengers [Alice] at 10,62,0 limit 0.4 action launch WEST "), out);
        // Both trains entered WEST; after the 20-tick departure nr keeps that way while nc sends
        // the train back EAST.
        assertTrue(out.contains("train2 carts [MINECART] passengers [Bob] at 20,62,0 limit 0.4 action launch EAST "), out);
    }

    @Test
    void stationKillsAnEmptyTrainOrEjectsAndLaunches() throws Exception {
        // Chest 5 55 5 is rewritten between the runs: passengerless train1 meets Kill Empty Train
        // and is gone, train2 meets Eject Passengers.
        String out = Host.run(RAILS, STATION, book("ns", "|Kill Empty Train:true"), "power 10 60 0 on",
                "train 10 62 5 m", "enter 10 60 0 train1 NORTH", "tick 25", "trains",
                book("ns", "|Eject Passengers:true"), "player Alice 0 0 0", "train 10 62 5 m Alice",
                "enter 10 60 0 train2 NORTH", "tick 25", "trains");
        assertFalse(out.contains("train1 carts"), out);
        // Ejected, train2 keeps its cart without Alice and ns launches it SOUTH.
        assertTrue(out.contains("[Server] train2 carts [MINECART] passengers [] at 10,62,0 limit 0.4 action launch SOUTH "), out);
    }

    @Test
    void stationLeaveClearsAWaitAndAnUnpoweredStationDoesNothing() throws Exception {
        String out = Host.run(RAILS, STATION, book("ne", ""), "player Alice 0 0 0", "train 10 62 5 m Alice",
                "enter 10 60 0 train1 NORTH", "tick 25", "trains", "power 10 60 0 on", "enter 10 60 0 train1 NORTH",
                "tick 2", "trains", "leave 10 60 0 train1", "trains");
        String train = "[Server] train1 carts [MINECART] passengers [Alice] at 10,62,0 limit 0.4 action ";
        // Before power, entering does nothing: right after Spawned train1 the listing shows action
        // none.
        assertTrue(out.startsWith("[Server] Enabling MikuStationTC\nMiku is Starting\n[Server] Spawned train1\n"
                + train + "none\n[Levers] 10,60,0 on\n"), out);
        // Once powered, entering holds the train with a wait of Long.MAX_VALUE ticks, and the
        // leave event clears it to none.
        assertTrue(out.contains(train + "wait 9223372036854775807\n" + train + "none\n"), out);
    }

    @Test
    void paAnnouncesToThePassengersWhenPowered() throws Exception {
        // Carol stands on the rails but rides no cart; Alice and Bob ride train1's two carts.
        String out = Host.run(RAILS, "sign 10 60 0 NORTH [train]|mikupa|5 55 5|", "player Alice 0 0 0", "player Bob 0 0 0",
                "player Carol 10 62 0", "chest 5 55 5 Announcement:0;{\"text\":\"Next: Central\"}"
                        + "|Multi-Page Announcement:1;2;{\"text\":\"Doors clo|sing\"}|ChatColor Announcement:2;&aMind,the gap"
                        + "|Play Sound:3,block.bell.use,0.8|SignLink:4,nextstop,Central,NONE,1",
                "train 10 62 5 2m Alice Bob", "enter 10 60 0 train1 NORTH", "tick 5", "power 10 60 0 on", "tick 5");
        // The five unpowered ticks stay silent; after power the entries follow their times 0 to 4,
        // each to Alice then Bob, and the ChatColor entry without a display part goes to plain
        // chat.
        assertTrue(out.contains("[Server] Spawned train1\n[Alice] Next: Central\n[Bob] Next: Central\n"
                + "[Alice] Doors closing\n[Bob] Doors closing\n[Alice] Mind\n[Alice] the gap\n[Bob] Mind\n[Bob] the gap\n"
                + "[Alice] sound block.bell.use pitch 0.8\n[Bob] sound block.bell.use pitch 0.8\n[SignLink] nextstop = Central\n"), out);
        assertFalse(out.contains("[Carol]"), out);
    }

    @Test
    void removeEmptyTakesTrainsCartsAndNamedTrains() throws Exception {
        // [train] at 10 60 0, [cart] at 20 60 0 and [rc:train2] at 30 60 0, whose header names the
        // train it acts on.
        String out = Host.run(RAILS, "sign 10 60 0 NORTH [train]|removeempty||", "setblock 20 62 0 RAIL",
                "sign 20 60 0 NORTH [cart]|removeempty||", "setblock 30 62 0 RAIL", "sign 30 60 0 NORTH [rc:train2]|removeempty||",
                "player Alice 0 0 0", "power 10 60 0 on", "power 20 60 0 on",
                "train 0 62 0 m", "train 0 62 0 m Alice", "train 0 62 0 2m", "train 30 62 0 m",
                "enter 10 60 0 train1 NORTH", "enter 10 60 0 train2 NORTH", "enter 20 60 0 train3 NORTH", "trains",
                "train 0 62 0 m Alice", "enter 20 60 0 train5 NORTH", "power 30 60 0 on", "trains", "tick 5");
        // Empty train1 and the two empty carts of train3 are gone, train2 stays with Alice, and
        // train4 has met no sign yet.
        assertTrue(out.contains("[Levers] 10,60,0 on\n[Levers] 20,60,0 on\n[Levers] 20,60,0 on\n[Levers] 20,60,0 on\n"
                + "[Server] train2 carts [MINECART] passengers [Alice] at 10,62,0 limit 0.4 action none\n"
                + "[Server] train4 carts [MINECART] passengers [] at 30,62,0 limit 0.4 action none\n"), out);
        // Powering the [rc:train2] sign removes train2 while empty train4 on that sign's own rails
        // stays; train5 stays as Alice rides it.
        assertTrue(out.contains("[Levers] 30,60,0 on\n[Server] train4 carts [MINECART] passengers [] at 30,62,0 limit 0.4 action none\n"
                + "[Server] train5 carts [MINECART] passengers [Alice] at 20,62,0 limit 0.4 action none\n"), out);
        // Each lever turned on is turned off by the end, 20 60 0 three times as it went on.
        assertTrue(out.endsWith("[Levers] 10,60,0 off\n[Levers] 20,60,0 off\n[Levers] 20,60,0 off\n[Levers] 20,60,0 off\n"
                + "[Levers] 30,60,0 off\n[Server] Disabling MikuStationTC\n[Server] Sign actions registered: 0\n"), out);
    }

    @Test
    void removeMismatchComparesCountOrPattern() throws Exception {
        String out = Host.run(RAILS, "sign 10 60 0 NORTH [train]|removemismatch|2|", "power 10 60 0 on",
                "train 0 62 0 3m", "train 0 62 0 2m", "enter 10 60 0 train1 NORTH", "enter 10 60 0 train2 NORTH", "trains",
                "sign 10 60 0 NORTH [train]|removemismatch|mf|", "train 0 62 0 mm", "train 0 62 0 mf",
                "enter 10 60 0 train3 NORTH", "enter 10 60 0 train4 NORTH", "trains");
        String train2 = "[Server] train2 carts [MINECART, MINECART] passengers [] at 10,62,0 limit 0.4 action none\n";
        assertTrue(out.contains("[Levers] 10,60,0 on\n" + train2 + "[Server] Spawned train3\n[Server] Spawned train4\n[Levers] 10,60,0 on\n"
                + train2 + "[Server] train4 carts [MINECART, MINECART_FURNACE] passengers [] at 10,62,0 limit 0.4 action none\n[Server] Disabling"), out);
    }

    @Test
    void approacherSpawnsOrCatchesATrainAndLaunchesIt() throws Exception {
        // For a sign facing NORTH, left launches EAST and right WEST.
        String out = Host.run(RAILS, "sign 10 60 0 NORTH [train]|approacher left|2mf|0.3 50", "power 10 60 0 on", "trains",
                "tick 3", "trains", "setblock 20 62 0 RAIL", "sign 20 60 0 NORTH [train]|approacher right|m|0.2 INF",
                "train 20 62 3 m", "enter 20 60 0 train2 EAST", "enter 20 60 0 train2 WEST",
                "setblock 30 62 0 RAIL", "sign 30 60 0 NORTH [train]|approacher left|m|0.2", "power 30 60 0 on", "tick 3", "trains");
        assertTrue(out.contains("[Server] train1 carts [MINECART, MINECART, MINECART_FURNACE] passengers [] at 10,62,0 limit 0.3 "
                + "action launch EAST distance 1.0 velocity 1000.0\n"), out);
        assertTrue(out.contains("[Server] train1 carts [MINECART, MINECART, MINECART_FURNACE] passengers [] at 10,62,0 limit 0.3 "
                + "action launch EAST distance 50.0 velocity 0.0\n"), out);
        // The console-spawned train2 is caught rather than a new train spawned, and INF passes
        // through as its distance.
        assertTrue(out.contains("[Server] train2 carts [MINECART] passengers [] at 20,62,0 limit 0.2 action launch WEST distance INF velocity 0.0\n"), out);
        assertTrue(out.contains("[Server] train3 carts [MINECART] passengers [] at 30,62,0 limit 0.2 action launch EAST distance 0.0 velocity 0.0\n"), out);
    }

    @Test
    void buildingNamesTheSignOrRefusesBadText() throws Exception {
        String out = Host.run("player Alice 0 0 0", "sign 10 60 0 NORTH [train]|mikustation|~ ~-3 ~|", "build Alice 10 60 0",
                "sign 11 60 0 NORTH [train]|mikustation|a b c|", "build Alice 11 60 0",
                "sign 12 60 0 NORTH [train]|mikupa|1 2 x|", "build Alice 12 60 0",
                "sign 13 60 0 NORTH [train]|approacher up|m|0.2 INF", "build Alice 13 60 0",
                "sign 14 60 0 NORTH [train]|approacher left||0.2 INF", "build Alice 14 60 0",
                "sign 15 60 0 NORTH [cart]|removemismatch|2|", "build Alice 15 60 0", "block 15 60 0",
                "sign 16 60 0 NORTH [cart]|removeempty||", "build Alice 16 60 0");
        // Only the signs at 10 60 0 and 16 60 0 are built: bad coordinates, the direction up, an
        // empty pattern and removemismatch under [cart] are refused, and that [cart] sign is
        // broken to AIR.
        assertTrue(out.contains("[Alice] Built Station Controller: provide control to psd/platform lamp/ramp/music\n"
                + "[Server] Sign at 10,60,0 stays\n[Server] Sign at 11,60,0 is refused\n[Server] Sign at 12,60,0 is refused\n"
                + "[Server] Sign at 13,60,0 is refused\n[Server] Sign at 14,60,0 is refused\n[Server] Sign at 15,60,0 is refused\n"
                + "[Server] 15,60,0 is AIR\n[Alice] Built Empty Cart Destructor: destroy minecarts if empty\n"), out);
    }
}
