// Stand-in for the server API's plug-in base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin extends Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private FileConfiguration config;

    public void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return new File("plugins", description.getString("name"));
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Bukkit's reloadConfig adds the bundled config.yml as defaults, but this stub does not, so
     * missing keys read as null, 0 or false.
     */
    public void reloadConfig() {
        try (InputStream in = new FileInputStream(new File(getDataFolder(), "config.yml"))) {
            config = new FileConfiguration(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getString("name"));
    }
}
