// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.command;

/**
 * A command that senders can type.
 */
public abstract class Command {
}
