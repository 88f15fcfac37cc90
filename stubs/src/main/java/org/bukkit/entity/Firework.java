// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public interface Firework extends Entity {
    FireworkMeta getFireworkMeta();

    /** Applies the meta; the stand-in launches the firework then. */
    void setFireworkMeta(FireworkMeta meta);
}
