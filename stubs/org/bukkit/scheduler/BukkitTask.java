// Stand-in for the server API's scheduled task.
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable task;
    final long period;
    long next;

    BukkitTask(Runnable task, long next, long period) {
        this.task = task;
        this.next = next;
        this.period = period;
    }
}
