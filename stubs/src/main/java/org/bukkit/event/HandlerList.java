// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event;

/**
 * The handlers of an event type; the stand-in's plug-in manager keeps them itself.
 */
public class HandlerList {
}
