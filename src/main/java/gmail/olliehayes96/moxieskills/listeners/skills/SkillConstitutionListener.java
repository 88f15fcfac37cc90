/*
 * Gives Constitution XP when a player tames an animal. The value is looked up under the key TAME
 * followed by the entity type's name.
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
import org.bukkit.event.entity.EntityTameEvent;

public class SkillConstitutionListener implements Listener {

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerTame(EntityTameEvent e) {
				
        TSkill skill = TSkill.CONSTITUTION;
        // Owners that are not players are passed over before the permission check, which needs a
        // Player.
        if (!(e.getOwner() instanceof Player)) {
        	return;
        }
        Player player = (Player) e.getOwner();

		if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
			return;
		}
		
        // For a tamed wolf the key is TAMEWOLF, and a type with no such entry earns nothing.
        if (!TSkill.getSkillExpValues(skill).containsKey("TAME" + e.getEntityType().name())) {
        	return;
        }
		
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
        
        //Increment experience points
        moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get("TAME" + e.getEntityType().name()));

	}
	
}
