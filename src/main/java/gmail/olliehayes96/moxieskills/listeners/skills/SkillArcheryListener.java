/*
 * Gives Archery XP when a player kills an entity with a projectile while holding a listed tool.
 * The amount is the XP configured under the entity type's name.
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
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class SkillArcheryListener implements Listener {

	/**
	 * Runs at MONITOR priority, after other handlers have reacted to the death.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerAttack(EntityDeathEvent e) {
		
		if (!(e.getEntity().getKiller() instanceof Player)) {
			return;
		}
		Player player = e.getEntity().getKiller();
        TSkill skill = TSkill.ARCHERY;
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
			return;
		}
		
        // Only the cause of the last damage counts, so a kill finished in melee after earlier
        // arrow hits gives no Archery XP.
        if (!e.getEntity().getLastDamageCause().getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)) {
        	return;
        }
        // The held item is checked at the moment of death, and its numeric type id, as a string,
        // must be in the skill's tool list.
        if (!TSkill.getSkillToolIDs(skill).contains(String.valueOf(player.getItemInHand().getTypeId()))) {
        	return;
        }
		if (!TSkill.getSkillExpValues(skill).containsKey(e.getEntityType().name())) {
			return;
		}
		
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
        
        //Increment experience points
        moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(e.getEntityType().name()));

	}
	
}
