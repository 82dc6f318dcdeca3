/*
 * Runs the WorldBorder plug-in end to end on the stub server. Each test resets the plug-in's
 * static state, writes or deletes its config file, captures standard output and loads the plug-in.
 * It then feeds console commands or scheduler ticks and checks the printed text. The stub border
 * prints every resize, so tests check both that a resize line appears and that none appears for
 * worlds that must stay unchanged.
 */
package me.RalveRex.worldborder.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class WorldBorderTest {
    static final File CONFIG = new File("plugins/WorldBorder/config.yml");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    /**
     * Static fields survive between loads in one JVM, so they are reset first. A null config
     * leaves no file at all before enable.
     */
    WorldBorder start(String config) throws Exception {
        WorldBorder.pluginSeconds = 0;
        WorldBorder.activeWorlds.clear();
        out.reset();
        CONFIG.delete();
        if (config != null) {
            CONFIG.getParentFile().mkdirs();
            Files.write(CONFIG.toPath(), config.getBytes());
        }
        // Output is redirected before load so that messages printed during enable are captured,
        // and autoflush makes them readable at once.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server();
        return (WorldBorder) server.load();
    }

    String out() throws Exception {
        return out.toString("UTF-8");
    }

    /**
     * One second is 20 ticks here, so seconds(60) calls tick 1200 times.
     */
    void seconds(int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            server.tick();
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, for results produced on another thread such as
     * the update check, then fails if still false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    void updateCheckComparesSiteVersionWithPluginYml() throws Exception {
        // The version text written here is what the update check reports, and deleting the file
        // later makes the check fail.
        File site = new File("web/legacy/update.php");
        site.getParentFile().mkdirs();
        Files.write(site.toPath(), "2.0".getBytes());
        start(null);
        await(() -> out.toString().contains("Version 2.0 is now available") && WorldBorder.newVersionAvailable);
        Files.write(site.toPath(), "1.0".getBytes());
        start(null);
        await(() -> out.toString().contains("Running on version 1.0 and is up to date.") && !WorldBorder.newVersionAvailable);
        site.delete();
        // The failure goes to the plug-in's logger, not standard output, so a handler writing into
        // the same buffer is attached; flush is needed because StreamHandler buffers its output.
        StreamHandler logged = new StreamHandler(out, new SimpleFormatter());
        Logger.getLogger("WorldBorder").addHandler(logged);
        start(null);
        await(() -> {
            logged.flush();
            return out.toString().contains("Cannot look for updates: ");
        });
    }

    @Test
    void firstStartWritesConfigAndLogsSettings() throws Exception {
        start(null);
        assertTrue(CONFIG.exists());
        assertTrue(out().contains("§f60 seconds\n§bBorder expand size: §f10 blocks\n§bShrink on death: §ftrue\n§bShrink size: §f5"));
    }

    @Test
    void outOfDateOrVersionlessConfigIsReplaced() throws Exception {
        // One config carries an old version and one carries none; both must be replaced, which
        // shows as the default 60 seconds instead of 7.
        for (String config : new String[] {"version: '0.9'\nexpand-border-time: 7\n", "expand-border-time: 7\n"}) {
            start(config);
            assertTrue(out().contains("out of date") && out().contains("§f60 seconds"));
        }
    }

    @Test
    void occupiedWorldsGrowOnTimer() throws Exception {
        start(null);
        seconds(60);
        // The second join replaces Alex in the stub's player map, so only world is occupied and
        // the nether must not grow.
        server.command("join Alex nether");
        server.command("join Alex world");
        seconds(59);
        assertFalse(out().contains("border"));
        // Growth shows up only once 120 s have passed, taking 100 blocks to 110 over 30 s.
        seconds(1);
        assertTrue(out().contains("world border 100 -> 110 over 30 s"));
        assertFalse(out().contains("nether border"));
    }

    @Test
    void deathShrinksWorldOnlyWhenEnabled() throws Exception {
        start(null);
        server.command("join Alex nether");
        server.command("join Steve world");
        // Steve's death shrinks only his world by 5 blocks, from 100 to 95 over 15 s.
        server.command("die Steve");
        assertTrue(out().contains("world border 100 -> 95 over 15 s"));
        assertFalse(out().contains("nether border"));
        // Version 1.0 counts as current, so this file is kept rather than replaced, and no border
        // line may follow Steve's death.
        start("version: '1.0'\nshrik-on-death: false\n");
        server.command("join Steve world");
        server.command("die Steve");
        assertFalse(out().contains("border"));
    }

    @Test
    void logTurnsAmpersandCodesIntoSectionSigns() throws Exception {
        // A valid code such as &a becomes §a, while &z is not a color code and stays as written.
        start(null).log("&aOK &zno");
        assertTrue(out().contains("§aOK &zno\n"));
    }
}
