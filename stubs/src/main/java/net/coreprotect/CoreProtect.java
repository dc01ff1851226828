// Stand-in for the CoreProtect plug-in: present, with its API enabled.
package net.coreprotect;

import org.bukkit.plugin.Plugin;

public class CoreProtect extends Plugin {
    private final CoreProtectAPI api = new CoreProtectAPI();

    public CoreProtect() {
        super("CoreProtect");
    }

    public CoreProtectAPI getAPI() {
        return api;
    }
}
