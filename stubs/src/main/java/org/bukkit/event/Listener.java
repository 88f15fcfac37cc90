// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event;

/**
 * Marks a class whose @EventHandler methods are registered with registerEvents.
 */
public interface Listener {
}
