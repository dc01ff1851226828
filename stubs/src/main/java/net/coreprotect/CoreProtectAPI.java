// Stand-in for CoreProtect's API: block changes are printed as "[CoreProtect] USER removed|placed MATERIAL at X,Y,Z".
package net.coreprotect;

import org.bukkit.Location;
import org.bukkit.Material;

public class CoreProtectAPI {
    public boolean isEnabled() {
        return true;
    }

    public int APIVersion() {
        return 9;
    }

    /**
     * Prints a line instead of writing to CoreProtect's database, and ignores blockData.
     */
    public boolean logRemoval(String user, Location location, Material type, Object blockData) {
        return log(user, "removed", location, type);
    }

    public boolean logPlacement(String user, Location location, Material type, Object blockData) {
        return log(user, "placed", location, type);
    }

    private boolean log(String user, String change, Location location, Material type) {
        System.out.println("[CoreProtect] " + user + " " + change + " " + type + " at " + location);
        return true;
    }
}
