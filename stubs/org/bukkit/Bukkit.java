// Stand-in for the server API's static entry point.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
