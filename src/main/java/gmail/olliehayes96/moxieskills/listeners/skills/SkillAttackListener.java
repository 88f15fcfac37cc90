/*
 * Gives Attack XP when a player kills an entity while holding one of the skill's listed tools. The
 * amount is the XP configured under the entity type's name.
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
import org.bukkit.event.entity.EntityDeathEvent;

public class SkillAttackListener implements Listener {

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerAttack(EntityDeathEvent e) {
		
		if (!(e.getEntity().getKiller() instanceof Player)) {
			return;
		}
		Player player = e.getEntity().getKiller();
        TSkill skill = TSkill.ATTACK;
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
			return;
		}
		
        // Unlike Archery, the damage cause is not checked, so any kill counts as long as the held
        // item's type id, as a string, is in the tool list.
        if (!TSkill.getSkillToolIDs(skill).contains(String.valueOf(player.getItemInHand().getTypeId()))) {
        	return;
        }
        // Entity types with no configured value earn nothing, not a default amount.
        if (!TSkill.getSkillExpValues(skill).containsKey(e.getEntityType().name())) {
			return;
		}
		
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
        
        //Increment experience points
        moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(e.getEntityType().name()));

	}
	
}
