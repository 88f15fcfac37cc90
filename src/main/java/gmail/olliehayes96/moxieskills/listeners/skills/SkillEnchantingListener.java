/*
 * Grants ENCHANTING XP when a player enchants an item, summing one table value for each
 * enchantment the event will add.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class SkillEnchantingListener implements Listener {

    /**
     * Monitors successful enchantments
     * @param e EnchantItemEvent
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void Enchant(EnchantItemEvent e) {
        Player player = e.getEnchanter ();
        TSkill skill = TSkill.ENCHANTING;
        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
        double xp = 0d;
        // Each key is the upper-cased enchantment name followed directly by its level, so an
        // enchantment named "DURABILITY" at level 3 looks up "DURABILITY3"; pairs missing from the
        // table add nothing.
        for (Enchantment enchantment : e.getEnchantsToAdd ().keySet()) {
            if(TSkill.getSkillExpValues (skill).containsKey (enchantment.getName ().toUpperCase () + e.getEnchantsToAdd ().get (enchantment))) {
                 xp += TSkill.getSkillExpValues (skill).get (enchantment.getName ().toUpperCase () + e.getEnchantsToAdd ().get (enchantment));
            }
        }
        // Called even when the sum is 0, e.g. when no added enchantment has a table entry.
        moxiePlayer.addXP(skill, xp);
    }
}
