// Stand-in server: a plain stand-in for the Minecraft server that runs plug-ins, with a console. Not a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * A firework spawned at an entity's spot; it is launched, and printed, when its meta is set.
 */
class StandInFirework implements Firework {
    private final Location location;

    StandInFirework(Location location) {
        this.location = location;
    }

    private static class Meta implements FireworkMeta {
        private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

        @Override
        public void addEffect(FireworkEffect effect) {
            effects.add(effect);
        }

        @Override
        public void setPower(int power) {
        }
    }

    @Override
    public FireworkMeta getFireworkMeta() {
        return new Meta();
    }

    @Override
    public void setFireworkMeta(FireworkMeta meta) {
        String owner = location.getEntityAt() instanceof HumanEntity ? ((HumanEntity) location.getEntityAt()).getName() : "nobody";
        for (FireworkEffect effect : ((Meta) meta).effects) {
            StandInServer.print("Firework launched for " + owner + ": " + effect);
        }
    }

    @Override
    public EntityType getType() {
        return EntityType.FIREWORK;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return (World) org.bukkit.Bukkit.getServer();
    }

    @Override
    public float getFallDistance() {
        return 0;
    }
}
