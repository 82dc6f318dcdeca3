// Stand-in for the server API's scheduler.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long ticks;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, ticks + delay, period);
        tasks.add(timer);
        return timer;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        new Thread(task).start();
        return new BukkitTask(task, ticks, 0);
    }

    /**
     * Unlike Bukkit, a task that throws aborts the rest of that tick.
     */
    public void tick() {
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.next == ticks) {
                task.next += task.period;
                task.task.run();
            }
        }
        ticks++;
    }
}
