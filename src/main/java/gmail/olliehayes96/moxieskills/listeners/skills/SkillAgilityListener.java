/*
 * Gives Agility XP for fall damage a player survives. The player must be allowed to train the
 * skill. The XP is the configured amount per block fallen times the fall distance, rounded to one
 * decimal place.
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

public class SkillAgilityListener implements Listener {
	
	//Passive Agility; damage that another plug-in cancelled is passed over
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void FallDamage(EntityDamageEvent e) {
		
		if(!(e.getEntity() instanceof Player)) {
			return;
		}
		
		Player player = (Player) e.getEntity();
		if(e.getCause() == EntityDamageEvent.DamageCause.FALL){
			// A fall whose damage reaches the player's current health counts as lethal and earns
			// nothing.
			if (e.getDamage() >= player.getHealth()) {
				return;
			}
			TSkill skill = TSkill.AGILITY;
			if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
				return;
			}
			
			//Get XP value from configuration and calculate XP to be given
	        Double distance = (double) player.getFallDistance();
	        // Rounds to one decimal place: 3.46 blocks becomes 35 tenths, so 3.5, and at 2 XP per
	        // block that gives 7.0 XP.
	        distance = Math.round(distance * 10) / 10.0;
	        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
	        
	        //Increment experience points
	        moxiePlayer.addXP(skill, (TSkill.getSkillExpValues(skill).get("XPPERFALLENBLOCK") * distance));
	        
		}
		
	}

}
