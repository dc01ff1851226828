// The stand-in host's console: loads the plug-in as a server does, then plays the server's part, one
// line of standard input at a time (the lines are listed in README.md).
package standin;

import com.bergerkiller.bukkit.tc.controller.MinecartGroup;
import com.bergerkiller.bukkit.tc.controller.MinecartMember;
import com.bergerkiller.bukkit.tc.controller.spawnable.SpawnableGroup;
import com.bergerkiller.bukkit.tc.events.SignActionEvent;
import com.bergerkiller.bukkit.tc.events.SignChangeActionEvent;
import com.bergerkiller.bukkit.tc.signactions.SignAction;
import com.bergerkiller.bukkit.tc.signactions.SignActionType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.Sign;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.Plugin;

public class Console {
    private final Server server = new Server();
    private final World world = server.getWorld("world");
    private final Map<String, Player> players = new HashMap<>();
    private final Plugin plugin;

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    public Console(ClassLoader loader) throws Exception {
        Bukkit.setServer(server);
        MinecartGroup.clearAll();
        plugin = server.getPluginManager().loadPlugin(loader);
        server.getPluginManager().enablePlugin(plugin);
    }

    /** The one argument is the plug-in jar. */
    public static void main(String[] args) throws Exception {
        // Loads the single jar named as the argument, where a server loads every jar in its
        // plugins folder.
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        new Console(loader).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Runs lines until stop or the end of input, then disables the plug-in. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                handle(line);
            } catch (Exception e) {
                System.out.println("[Server] " + e);
            }
        }
        server.getPluginManager().disablePlugin(plugin);
        System.out.println("[Server] Sign actions registered: " + SignAction.registered());
    }

    private void handle(String line) {
        String[] w = line.split(" ");
        switch (w[0]) {
            case "setblock" -> block(w, 1).setType(Material.valueOf(w[4]));
            case "sign" -> {
                Block sign = block(w, 1);
                sign.setType(Material.OAK_SIGN);
                String[] lines = Arrays.copyOf(line.split(" ", 6)[5].split("\\|", -1), 4);
                Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
                sign.setState(new Sign(sign, BlockFace.valueOf(w[4]), lines));
            }
            case "chest" -> {
                Block chest = block(w, 1);
                chest.setType(Material.CHEST);
                BookMeta meta = new BookMeta();
                meta.addPage(line.split(" ", 5)[4].split("\\|"));
                ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
                book.setItemMeta(meta);
                ((Container) chest.getState()).getInventory().setItem(0, book);
            }
            case "player" -> players.put(w[1], new Player(w[1], block(w, 2).getLocation()));
            case "train" -> {
                SpawnableGroup pattern = SpawnableGroup.parse(w[4]);
                MinecartGroup train = MinecartGroup.spawn(pattern, Collections.nCopies(pattern.getMembers().size(), block(w, 1).getLocation()));
                for (int i = 5; i < w.length; i++) {
                    train.get(i - 5).getEntity().addPassenger(player(w[i]));
                }
                System.out.println("[Server] Spawned " + train.getName());
            }
            case "enter" -> {
                Block sign = block(w, 1);
                MinecartGroup train = train(w[4]);
                BlockFace face = BlockFace.valueOf(w[5]);
                SignActionEvent groupEnter = new SignActionEvent(SignActionType.GROUP_ENTER, sign, train, null, face);
                // All carts are placed on the sign's rails at once, where in TrainCarts each cart
                // reaches the sign as the train rolls over it.
                train.getMembers().forEach(m -> m.getEntity().teleport(groupEnter.getRailLocation()));
                train.setMoving(true);
                SignAction.executeAll(groupEnter);
                for (MinecartMember<?> m : train.getMembers()) {
                    if (train.getMembers().contains(m)) {
                        SignAction.executeAll(new SignActionEvent(SignActionType.MEMBER_ENTER, sign, train, m, face));
                    }
                }
            }
            case "leave" -> SignAction.executeAll(new SignActionEvent(SignActionType.GROUP_LEAVE, block(w, 1), train(w[4]), null, null));
            case "power" -> {
                Block sign = block(w, 1);
                sign.setPowered(w[4].equals("on"));
                SignAction.executeAll(new SignActionEvent(sign.isBlockPowered() ? SignActionType.REDSTONE_ON : SignActionType.REDSTONE_OFF, sign, null, null, null));
            }
            case "build" -> {
                Block sign = block(w, 2);
                boolean stays = SignAction.handleBuild(new SignChangeActionEvent(player(w[1]), sign));
                if (!stays) {
                    sign.setType(Material.AIR);
                }
                System.out.println("[Server] Sign at " + sign.getLocation() + (stays ? " stays" : " is refused"));
            }
            case "cmd" -> run(new BlockCommandSender(block(w, 1)), w, 4);
            case "as" -> run(player(w[1]), w, 2);
            case "tab" -> {
                Player player = player(w[1]);
                player.setTargetBlock(block(w, 2));
                String[] args = Arrays.copyOfRange(w, 6, w.length + 1);
                args[args.length - 1] = "";
                player.sendMessage("tab " + command(w[5]).tabComplete(player, w[5], args));
            }
            // Time advances only on this line, unlike a server, which ticks on its own about
            // twenty times a second.
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(w[1]); i++) {
                    server.getScheduler().tick();
                }
            }
            case "block" -> System.out.println("[Server] " + block(w, 1).getLocation() + " is " + block(w, 1).getType());
            case "trains" -> MinecartGroup.getGroups().forEach(train -> System.out.println("[Server] " + train));
            default -> System.out.println("[Server] Unknown line: " + line);
        }
    }

    private Block block(String[] w, int at) {
        return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("No player " + name);
        }
        return players.get(name);
    }

    private MinecartGroup train(String name) {
        return MinecartGroup.getGroups().stream().filter(g -> g.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No train " + name));
    }

    private Command command(String name) {
        Command command = server.getPluginManager().getCommand(name);
        if (command == null) {
            throw new IllegalArgumentException("Unknown command " + name);
        }
        return command;
    }

    private void run(CommandSender sender, String[] w, int at) {
        command(w[at]).execute(sender, w[at], Arrays.copyOfRange(w, at + 1, w.length));
    }
}
