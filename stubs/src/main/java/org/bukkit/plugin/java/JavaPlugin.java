// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The base class of a plug-in's main class, loaded from its jar by the stand-in's plug-in manager.
 */
public abstract class JavaPlugin implements Plugin {
    private String name;
    private File file;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;
    private Logger logger;

    /** Called by the stand-in's plug-in manager before onEnable. */
    public final void initialise(String name, File file, File dataFolder, Map<String, PluginCommand> commands) {
        this.name = name;
        this.file = file;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /** Loads the data folder's config.yml on the first call. */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    @Override
    public InputStream getResource(String filename) {
        try {
            JarFile jar = new JarFile(file);
            JarEntry entry = jar.getJarEntry(filename);
            return entry == null ? null : jar.getInputStream(entry);
        } catch (IOException e) {
            return null;
        }
    }

    /** The command of that name from plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** A logger that prints "[LEVEL] [plug-in name] message" to the console. */
    public Logger getLogger() {
        if (logger == null) {
            logger = Logger.getLogger(name);
            logger.setUseParentHandlers(false);
            logger.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return logger;
    }
}
