/*
 * Plugin entry point: on enable it publishes itself and an empty lock list through static fields,
 * binds the three command executors, notes whether SignLink is loaded and initialises SignToggler
 * and Util; on disable it deinitialises SignToggler.
 */
package me.galvevan.mikustationtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.galvevan.mikustationtc.command.CheckLock;
import me.galvevan.mikustationtc.command.DepartRoutine;
import me.galvevan.mikustationtc.command.LockStation;
import me.galvevan.mikustationtc.functions.Util;
import me.galvevan.mikustationtc.tc.SignToggler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    public static Main plugin;
    /**
     * Locked sign locations, held only in memory and emptied on each enable; LockStation toggles
     * entries and CheckLock reads them.
     */
    public static List<Location> LockSigns;
    public static boolean SignLink;

    @Override
    public void onEnable() {
        plugin = this;
        LockSigns = new ArrayList<>();

        // getCommand returns null for a command the plugin does not declare, so enabling fails
        // fast here instead of later.
        Objects.requireNonNull(this.getCommand("departroutine")).setExecutor(new DepartRoutine());
        Objects.requireNonNull(this.getCommand("lockstation")).setExecutor(new LockStation());
        Objects.requireNonNull(this.getCommand("checklock")).setExecutor(new CheckLock());

        SignLink = Bukkit.getPluginManager().getPlugin("SignLink") != null;

        SignToggler.init();
        Util.init();
        System.out.println("Miku is Starting");
    }

    @Override
    public void onDisable() {
        SignToggler.deinit();
    }
}
