/*
 * Runs a Bukkit plugin that grows the world border of each world players have been seen in by a
 * fixed amount at a fixed interval, and can also shrink a world's border when a player dies there.
 * onEnable starts an update check, loads or replaces the config, copies its values into static
 * fields, registers the death listener and starts a timer that runs once a second. The timer and
 * the death handler share those static settings and the activeWorlds list.
 */
package me.RalveRex.worldborder.main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class WorldBorder extends JavaPlugin implements Listener {
    static public WorldBorder plugin;
    static public Server server;

    static public boolean newVersionAvailable = false;

    //Config version this build expects; config files with another version are replaced
    static public String expectedConfigVersion = "1.0";
    static public String lastUpdated = "8/DEC/2019";

    public WorldBorder worldBorder;

    public static BukkitTask Timer;

    /**
     * Counts timer runs since enable; the timer fires every 20 ticks, so at a normal tick rate
     * this is seconds.
     */
    public static long pluginSeconds;
    public static int expandTime;
    public static int expandSize;

    public static boolean shrinkDeath;
    public static int deathSize;

    /**
     * A world is added once an online player is seen in it at an expansion tick, and it is never
     * removed, so its border keeps growing after it empties.
     */
    public static List<World> activeWorlds = new ArrayList<World>();

    public void log(final String pMessage) {
        final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        // Turns & color codes into section-sign codes, so "&aReady" becomes "§aReady"; an &
        // followed by any other character is left as is.
        console.sendMessage(pMessage.replaceAll("&([0-9a-fk-or])", "§$1"));
    }

    @Override
    public void onEnable(){
        plugin = this;

        UpdateChecker checker = new UpdateChecker(this, 73299);
        checker.getVersion((version) -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                log("§a[WorldBorder] Running on version " + this.getDescription().getVersion() + " and is up to date.");
                newVersionAvailable = false;
            } else {
                log("§c[WorldBorder] Version " + version + " is now available for downloading!");
                newVersionAvailable = true;
            }
        });

        //Set the correct config values.
        File file = new File(getDataFolder() + File.separator + "config.yml");
        if(!file.exists()) {
            saveDefaultConfig();
        }

        // A missing version key gives null, which also fails this check, so the file is rewritten;
        // reloadConfig is needed because getConfig would otherwise keep returning the old
        // in-memory values.
        if(!expectedConfigVersion.equals(getConfig().getString("version"))){
            log("§c[WorldBorder] Your configuration file is out of date, it will be overwritten with the new one now.");
            file.delete();
            saveDefaultConfig();
            reloadConfig();
        }

        expandTime = getConfig().getInt("expand-border-time");
        expandSize = getConfig().getInt("expand-border-amount");
        shrinkDeath = getConfig().getBoolean("shrik-on-death");
        deathSize = getConfig().getInt("death-amount");

        log("§a[WorldBorder] Enabled with settings:");
        log("§bBorder expand time: §f" + expandTime +" seconds");
        log("§bBorder expand size: §f" + expandSize +" blocks");
        log("§bShrink on death: §f" + shrinkDeath);
        log("§bShrink size: §f" + deathSize + " blocks");



        WorldBorder.server = getServer();

        getServer().getPluginManager().registerEvents(this, this);

        Timer = Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                pluginSeconds++;
                // expandTime is the divisor here and must be nonzero; with 60, the border grows at
                // seconds 60, 120, 180 and so on.
                if(pluginSeconds % expandTime != 0) return;
                if(server.getOnlinePlayers().size() == 0) return;

                for(Player p : server.getOnlinePlayers()){
                    if(activeWorlds.contains(p.getWorld())) continue;
                    activeWorlds.add(p.getWorld());
                }

                //Remove duplicates
                activeWorlds = activeWorlds.stream().distinct().collect(Collectors.toList());

                for(World w : activeWorlds){
                    // The growth is spread over expandTime / 2 seconds using integer division, so
                    // 60 gives 30 seconds and 1 gives an instant change.
                    w.getWorldBorder().setSize(w.getWorldBorder().getSize() + expandSize, expandTime / 2);
                }

            }
        }, 0L, 20L);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event){
        if(shrinkDeath == false) return;

        Player p = event.getEntity();
        World w = p.getWorld();
        // Shrinks over expandTime / 4 seconds, so 60 gives 15; any expandTime below 4 makes the
        // shrink instant.
        w.getWorldBorder().setSize(w.getWorldBorder().getSize() - deathSize, expandTime / 4);
    }
}
