/*
 * Applies "SignLink:" page entries to SignLink variables after a delay. Each semicolon-separated
 * entry reads "delay,variable,value[,mode,interval]", and any parse failure outside the scheduled
 * task ends the processing of the remaining entries.
 */
package me.galvevan.mikustationtc.functions;

import com.bergerkiller.bukkit.common.utils.ParseUtil;
import com.bergerkiller.bukkit.sl.API.Ticker;
import com.bergerkiller.bukkit.sl.API.Variable;
import com.bergerkiller.bukkit.sl.API.Variables;

import me.galvevan.mikustationtc.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class SignLinkExecutor {
    protected static void ExecuteSignLink(String currentPage){
        try {
            String text = Util.search(currentPage, "SignLink:");
            String[] entries = text.split(";");

            for (String entry : entries) {
                String[] data = entry.split(",");

                // A variable name containing a space stops the whole method, so later entries are
                // also dropped.
                if (data[1].contains(" ")) return;
                Variable variable = Variables.get(data[1]);
                Ticker ticker = variable.getTicker();

                Bukkit.getScheduler().runTaskLater(Main.plugin, () -> {
                    variable.set(ChatColor.translateAlternateColorCodes('&', data[2]));
                    // Mode and interval are optional: if they are missing, the value is already
                    // set and the ticker is left unchanged. The current mode and interval are
                    // passed as defaults to the parse calls.
                    try {
                        String modeName = data[3];
                        String interval = data[4];
                        ticker.mode = ParseUtil.parseEnum(modeName, ticker.mode);
                        ticker.interval = ParseUtil.parseLong(interval, ticker.interval);
                        ticker.reset(variable.get());
                        variable.updateAll();
                    } catch (Exception e1) {
                    }
                },(int) Double.parseDouble(data[0]));
            }
        }catch (Exception ignored){}
    }
}
