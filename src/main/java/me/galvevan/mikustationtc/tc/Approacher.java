/*
 * Defines a TrainCarts sign action that spawns a train and controls its approach speed. A powered
 * sign spawns the train named on its third line at the sign's rail, sets that train's speed limit
 * and queues a launch. A train entering from the launch face instead just gets the speed limit. In
 * both cases, three ticks later the sign swaps the group's queued actions for a launch over a
 * distance read from the fourth line.
 */
package me.galvevan.mikustationtc.tc;

import com.bergerkiller.bukkit.tc.Direction;
import com.bergerkiller.bukkit.tc.controller.MinecartGroup;
import com.bergerkiller.bukkit.tc.controller.spawnable.SpawnableGroup;
import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.events.SignChangeActionEvent;
import com.bergerkiller.bukkit.tc.properties.TrainProperties;
import com.bergerkiller.bukkit.tc.signactions.SignAction;
import com.bergerkiller.bukkit.tc.signactions.SignActionSpawn;
import com.bergerkiller.bukkit.tc.signactions.SignActionType;
import com.bergerkiller.bukkit.tc.utils.LauncherConfig;
import com.bergerkiller.bukkit.tc.utils.SignBuildOptions;

import me.galvevan.mikustationtc.Main;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockFace;

public class Approacher extends SignAction{
    public boolean match(SignActionEvent info) {
        return info.isType("approacher");
    }
    public void execute(SignActionEvent event) {
        // The direction is the second word of the second line, and build only accepts "left" or
        // "right" there; a line with one word throws here.
        Direction direction = Direction.parse(event.getLine(1).split(" ")[1]);
        // The speed limit is the first word of the fourth line; a non-number throws
        // NumberFormatException.
        double limit = Double.parseDouble(event.getLine(3).split(" ")[0]);
        BlockFace launchface = direction.getDirection(event.getFacing(),direction.getDirection(event.getFacing()));
        if(event.isAction(SignActionType.REDSTONE_ON,SignActionType.REDSTONE_OFF) && event.isPowered()){
            SpawnableGroup sg = SpawnableGroup.parse(event.getLine(2));
            MinecartGroup train;
            try {
                // If spawning fails, the sign stops here and sets no limit and no launch.
                train = MinecartGroup.spawn(sg, SignActionSpawn.getSpawnPositions(event.getRailLocation(), true, direction.getDirection(event.getFacing()), sg.getMembers()));
            } catch (Exception ex) {
                return;
            }
            TrainProperties prop = train.getProperties();
            prop.setSpeedLimit(limit);
            train.setProperties(prop);
            LauncherConfig launch1 = LauncherConfig.parse("1000");
            launch1.setDistance(1);
            // Clearing first leaves this launch as the group's only queued action.
            event.getGroup().getActions().clear();
            event.getGroup().head().getActions().addActionLaunch(launchface, launch1, 1000);
        }else if(event.isAction(SignActionType.GROUP_ENTER) && event.getCartEnterFace()==launchface){
            MinecartGroup train = event.getGroup();
            TrainProperties prop = train.getProperties();
            prop.setSpeedLimit(limit);
            train.setProperties(prop);
        } else {
            return;
        }
        double distance;
        // Line 4's second word "INF" means no distance bound; any other non-number, or none, gives 0.
        if(event.getLine(3).split(" ").length > 1 && event.getLine(3).split(" ")[1].equalsIgnoreCase("INF")){
            distance = Double.MAX_VALUE;
        }else{
            try{
                // For example, "8 5" gives a distance of 5, while "8" or "8 abc" gives 0.
                distance = Double.parseDouble(event.getLine(3).split(" ")[1]);
            }catch (Exception e){
                distance = 0;
            }
        }
        double finalDistance = distance;
        // The three-tick delay lets the spawn or entry settle before the group's actions are
        // cleared again. The member is then launched with default settings and a target of 0 over
        // the parsed distance.
        Bukkit.getScheduler().runTaskLater(Main.plugin,()-> {
            LauncherConfig launch2 = LauncherConfig.createDefault();
            launch2.setDistance(finalDistance);
            event.getGroup().getActions().clear();
            event.getMember().getActions().addActionLaunch(launchface, launch2,0);

        },3);
    }
    public boolean build(SignChangeActionEvent info) {
        // A sign is rejected unless its second word is "left" or "right" and its third line is
        // non-empty.
        if(!info.getLine(1).split(" ")[1].equalsIgnoreCase("left") && !info.getLine(1).split(" ")[1].equalsIgnoreCase("right")){
            return false;
        }
        if(info.getLine(2).equalsIgnoreCase("")){
            return false;
        }
        SignBuildOptions opt = SignBuildOptions.create().setName("Train Approacher").setDescription("Spawn a Train that decel and approach a dest");
        return opt.handle(info.getPlayer());
    }
    public boolean canSupportRC(){
        return true;
    }
}
