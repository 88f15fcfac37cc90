// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the main thread after the delay, in ticks; returns the task's id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    /** Runs the task on a thread of its own. */
    void runTaskAsynchronously(Plugin plugin, Runnable task);
}
