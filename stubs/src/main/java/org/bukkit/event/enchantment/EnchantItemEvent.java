// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EnchantItemEvent extends Event {
    private final Player enchanter;
    private final Map<Enchantment, Integer> enchants;

    public EnchantItemEvent(Player enchanter, Map<Enchantment, Integer> enchants) {
        this.enchanter = enchanter;
        this.enchants = enchants;
    }

    public Player getEnchanter() {
        return enchanter;
    }

    /** Each enchantment that will be applied, with its level. */
    public Map<Enchantment, Integer> getEnchantsToAdd() {
        return enchants;
    }
}
