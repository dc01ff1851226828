package me.galvevan.mikustationtc.functions;

import me.galvevan.mikustationtc.Main;

import net.coreprotect.CoreProtect;
import net.coreprotect.CoreProtectAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

/**
 * Writes block changes to CoreProtect when its API is available.
 */
public class CPLogger {
    /**
     * If CoreProtect and its API exists, returns it
     * else, returns null
     * */
    private CoreProtectAPI getCoreProtect() {
        Plugin plugin = Main.plugin.getServer().getPluginManager().getPlugin("CoreProtect");

        // Check that CoreProtect is loaded
        if (!(plugin instanceof CoreProtect)) {
            return null;
        }

        // Check that the API is enabled
        CoreProtectAPI CoreProtect = ((CoreProtect) plugin).getAPI();
        assert CoreProtect != null;
        if (CoreProtect.isEnabled()==false){
            return null;
        }

        // Check that a compatible version of the API is loaded
        if (CoreProtect.APIVersion() < 6) {
            return null;
        }

        return CoreProtect;
    }

    /**
     * Logged as a removal of the old block then a placement of the new one at the same spot; does
     * nothing without the API.
     */
    protected void recordBreakPlace(String doer, Location loc , Material oldBlock , Material newBlock) {
        CoreProtectAPI api = this.getCoreProtect();
        if (api != null){
            api.logRemoval(doer, loc , oldBlock , null);
            api.logPlacement(doer, loc , newBlock , null);
        }
    }
}
