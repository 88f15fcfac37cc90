// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.entity;

/**
 * Entity types that the default skill files, the runs and the tests name, with their numeric ids.
 */
public enum EntityType {
    FIREWORK(22),
    CREEPER(50),
    SKELETON(51),
    SPIDER(52),
    ZOMBIE(54),
    PIG(90),
    SHEEP(91),
    COW(92),
    CHICKEN(93),
    WOLF(95),
    OCELOT(98),
    HORSE(100);

    @SuppressWarnings("unused")
    private final int id;

    EntityType(int id) {
        this.id = id;
    }
}
