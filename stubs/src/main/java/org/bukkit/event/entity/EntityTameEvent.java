// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityTameEvent extends Event {
    private final LivingEntity entity;
    private final Player owner;

    public EntityTameEvent(LivingEntity entity, Player owner) {
        this.entity = entity;
        this.owner = owner;
    }

    /** The player who tamed the entity. */
    public Player getOwner() {
        return owner;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }
}
