/*
 * Awards DEFENCE skill XP from two combat events: a kill by a player holding one of the skill's
 * tool items, valued by the slain entity's type name, and any entity hit on a player who is
 * blocking, valued by the "BLOCKING" entry. Both handlers run at MONITOR priority and check the
 * player's train permission before reading the skill's XP table.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class SkillDefenceListener implements Listener {

    /**
     * Monitors player kills/deaths
     * @param e EntityDeathEvent
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerDefense(EntityDeathEvent e) {
        // instanceof is false for null, so a death with no player killer ends here and getKiller
        // below is non-null.
        if (!(e.getEntity ().getKiller() instanceof Player)) {
            return;
        }
        Player player = e.getEntity ().getKiller ();
        TSkill skill = TSkill.DEFENCE;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }
        // The tool list holds type ids as strings, so the held item's id is converted before the
        // lookup, e.g. 268 becomes "268".
        if(!TSkill.getSkillToolIDs(skill).contains(String.valueOf(player.getItemInHand().getTypeId()))) {
            return;
        }
        if (TSkill.getSkillExpValues (skill).containsKey (e.getEntityType ().name())) {
            MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser (player);
            moxiePlayer.addXP(skill, TSkill.getSkillExpValues (skill).get (e.getEntityType ().name()));
        }
    }

    /**
     * Monitors defensive actions while blocking
     * @param e EntityDamageByEntityEvent
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerDefend(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) e.getEntity();
        TSkill skill = TSkill.DEFENCE;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }
        if (player.isBlocking()) {
            Double BlockingXP = TSkill.getSkillExpValues(skill).get ("BLOCKING");
            // A configured value of zero turns blocking XP off without any call to addXP.
            if(BlockingXP.equals(0d)) return;
            MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser (player);
            moxiePlayer.addXP(skill, BlockingXP);
        }
    }
}
