// Stand-in for Bukkit's scheduler: a task runs that many ticks later (0 or 1: the next tick), in order,
// as tick() advances time; an exception from a task is logged and the server goes on.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, long order, Runnable task) {
    }

    private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
    private long currentTick;
    private long scheduled;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(delay, 1), scheduled++, task));
    }

    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        runTaskLater(plugin, task, delay);
    }

    /** Stand-in: advances one tick and runs what is due. */
    public void tick() {
        currentTick++;
        while (!tasks.isEmpty() && tasks.peek().due() <= currentTick) {
            try {
                tasks.poll().task().run();
            } catch (RuntimeException e) {
                System.out.println("[Server] Task threw " + e);
            }
        }
    }
}
