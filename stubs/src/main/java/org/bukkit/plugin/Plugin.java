// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    /** plugins/<name>/ */
    File getDataFolder();

    /** The data folder's config.yml. */
    FileConfiguration getConfig();

    /** A file inside the plug-in's own jar, or null. */
    InputStream getResource(String filename);
}
