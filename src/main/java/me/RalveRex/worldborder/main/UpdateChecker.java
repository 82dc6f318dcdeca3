/*
 * Fetches the latest published version string of a Spigot resource off the main thread and hands
 * it to a callback. The two-argument constructor stores the host plugin, which schedules the task
 * and does the logging, and the resource id that forms the query. getVersion opens the request,
 * reads one token, then closes the scanner and the stream. Network failures are logged and are not
 * passed to the callback.
 */
package me.RalveRex.worldborder.main;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Consumer;

public class UpdateChecker implements Listener {
    /**
     * Set only by the no-argument constructor, from the static WorldBorder.plugin; getVersion
     * never reads it.
     */
    public WorldBorder plugin;

    private Plugin hostPlugin;

    private int resourceId;

    public UpdateChecker(){
        plugin = WorldBorder.plugin;
    }

    public UpdateChecker(Plugin host, int resourceId){
        hostPlugin = host;
        this.resourceId = resourceId;
    }

    /**
     * The consumer runs on the async scheduler thread, not the server thread. It is called only
     * when the response holds at least one whitespace-separated token, and it receives the first
     * such token.
     */
    public void getVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(this.hostPlugin, () -> {
            try {
                InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openStream();
                Throwable streamFailure = null;
                try {
                    Scanner scanner = new Scanner(inputStream);
                    Throwable scannerFailure = null;

                    try {
                        if (scanner.hasNext()) {
                            consumer.accept(scanner.next());
                        }
                    } catch (Throwable readFailure) {
                        // Recording the failure lets the finally block attach any close error as a
                        // suppressed exception, so a close error cannot replace the original one;
                        // try-with-resources handles errors the same way.
                        scannerFailure = readFailure;
                        throw readFailure;
                    } finally {
                        if (scanner != null) {
                            if (scannerFailure != null) {
                                try {
                                    scanner.close();
                                } catch (Throwable closeFailure) {
                                    scannerFailure.addSuppressed(closeFailure);
                                }
                            } else {
                                scanner.close();
                            }
                        }

                    }
                } catch (Throwable failure) {
                    streamFailure = failure;
                    throw failure;
                } finally {
                    if (inputStream != null) {
                        if (streamFailure != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable closeFailure) {
                                streamFailure.addSuppressed(closeFailure);
                            }
                        } else {
                            inputStream.close();
                        }
                    }

                }
            } catch (IOException exception) {
                // Only IOExceptions from connecting or reading reach this point, and the consumer
                // is then never called, so callers keep their previous state.
                hostPlugin.getLogger().info("Cannot look for updates: " + exception.getMessage());
            }

        });
    }
}
