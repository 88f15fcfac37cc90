// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** The enabled or loading plug-in of that name, or null. */
    Plugin getPlugin(String name);

    /** Registers each @EventHandler method of the listener. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Calls each handler whose parameter type accepts the event, LOWEST priority first. */
    void callEvent(Event event);
}
