// Stand-in for Bukkit's PluginManager: Train_Carts, SignLink and CoreProtect are present; a plug-in is
// loaded from the plugin.yml its class loader holds.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.coreprotect.CoreProtect;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public PluginManager() {
        plugins.put("Train_Carts", new Plugin("Train_Carts"));
        plugins.put("SignLink", new Plugin("SignLink"));
        plugins.put("CoreProtect", new CoreProtect());
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Reads plugin.yml (name, main, commands with usage) and creates the main class. */
    @SuppressWarnings("unchecked")
    public Plugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Plugin plugin = (Plugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of());
        commands.forEach((name, command) -> plugin.commands.put(name, new Command(command.getOrDefault("usage", ""))));
        plugins.put(plugin.name, plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        System.out.println("[Server] Enabling " + plugin.getName());
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        System.out.println("[Server] Disabling " + plugin.getName());
        plugin.onDisable();
    }

    /** Stand-in: the command of that name from any plug-in, or null. */
    public Command getCommand(String name) {
        for (Plugin plugin : plugins.values()) {
            if (plugin.commands.containsKey(name)) {
                return plugin.commands.get(name);
            }
        }
        return null;
    }
}
