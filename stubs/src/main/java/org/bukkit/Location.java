// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit;

import org.bukkit.entity.Entity;

/**
 * A place in the world: in the stand-in, the spot where an entity stands.
 */
public class Location {
    private final Entity at;

    public Location(Entity at) {
        this.at = at;
    }

    /** The entity whose spot this is. */
    public Entity getEntityAt() {
        return at;
    }
}
