// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Damage that an entity deals to another by attacking it.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    public EntityDamageByEntityEvent(Entity damagee, double damage) {
        super(damagee, DamageCause.ENTITY_ATTACK, damage);
    }
}
