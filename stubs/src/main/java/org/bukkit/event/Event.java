// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event;

/**
 * Something that happened on the server, passed to the listeners that take its type.
 */
public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();

    /** The stand-in finds handlers by their parameter type, so one list stands for all. */
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
