// Stand-in for the game server: loads the plug-in, ticks it, reads console lines.
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Unlike Bukkit, which loads plug-in jars, this reads plugin.yml from the classpath and
     * enables its main class directly.
     */
    public JavaPlugin load() throws ReflectiveOperationException {
        Bukkit.server = this;
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.init(this, description);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Unlike a real server, which ticks itself, time advances only when this is called.
     */
    public synchronized void tick() {
        scheduler.tick();
    }

    // Runs one console line; false once it is "stop".
    public synchronized boolean command(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        if (words.length == 3 && words[0].equals("join")) {
            players.put(words[1], new Player(worlds.computeIfAbsent(words[2], World::new)));
        } else if (words.length == 2 && words[0].equals("die") && players.containsKey(words[1])) {
            pluginManager.callEvent(new PlayerDeathEvent(players.get(words[1])));
        } else if (line.trim().equals("stop")) {
            return false;
        } else {
            console.sendMessage("Usage: join PLAYER WORLD | die PLAYER | stop");
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load();
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 0, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && server.command(in.nextLine())) {
        }
        System.exit(0);
    }
}
