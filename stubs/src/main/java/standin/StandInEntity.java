// Stand-in server: a plain stand-in for the Minecraft server that runs plug-ins, with a console. Not a Minecraft server.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * A mob, with full health, standing in the server's one world.
 */
class StandInEntity implements LivingEntity {
    private final EntityType type;
    Player killer;
    EntityDamageEvent lastDamageCause;
    float fallDistance;

    StandInEntity(EntityType type) {
        this.type = type;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return new Location(this);
    }

    @Override
    public World getWorld() {
        return (World) org.bukkit.Bukkit.getServer();
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public double getHealth() {
        return 20.0;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }
}
