// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.enchantments;

/**
 * Enchantments that the default skill files, the runs and the tests name, with their numeric ids.
 */
public enum Enchantment {
    DAMAGE_ALL(16),
    DIG_SPEED(32),
    DURABILITY(34),
    ARROW_DAMAGE(48);

    @SuppressWarnings("unused")
    private final int id;

    Enchantment(int id) {
        this.id = id;
    }

    public String getName() {
        return name();
    }
}
