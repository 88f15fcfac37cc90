// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;

public interface LivingEntity extends Entity {
    double getHealth();

    /** The player who killed this entity, or null. */
    Player getKiller();

    EntityDamageEvent getLastDamageCause();
}
