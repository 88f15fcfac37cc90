// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    /** The online player of that name, case ignored, else the one whose name starts with it. */
    Player getPlayer(String name);

    /** The online player of exactly that name, else every one whose name contains it. */
    List<Player> matchPlayer(String name);

    /** Sends the message to every player and the console; returns how many players got it. */
    int broadcastMessage(String message);

    BukkitScheduler getScheduler();
}
