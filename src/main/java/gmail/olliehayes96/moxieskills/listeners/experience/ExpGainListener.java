/*
 * Handles each XP gain for a player's skill. It can first pass a third of a combat-skill gain on
 * to Constitution. If the gain is below what the next level needs, it is added to the skill's XP
 * and a gain message may be sent. Otherwise the levels gained and the leftover XP are worked out
 * and handed on in a level-up event.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.experience;

import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.events.experience.LevelUpEvent;
import main.java.gmail.olliehayes96.moxieskills.events.experience.XPGainEvent;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ExpGainListener implements Listener {
	
	@EventHandler
	public void onXPGain(XPGainEvent e) {
		
		Player player = e.getPlayer();
		TSkill skill = e.getSkill();
		MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
		
		//Check whether to give Constitution some 'passive' XP
		if (Bukkit.getPluginManager().getPlugin("MoxieSkills").getConfig().getBoolean("Defaults.UseConstitutionAsSecondarySkill")) {
			// Constitution is not one of these four skills, so its own gains never feed it again;
			// for example a 30 XP Attack gain adds 10.0 to Constitution.
			if (e.getSkill() == TSkill.ATTACK || e.getSkill() == TSkill.STRENGTH || e.getSkill() == TSkill.DEFENCE || e.getSkill() == TSkill.ARCHERY) {
				moxiePlayer.addXP(TSkill.CONSTITUTION, (e.getXpGained() / 3.0));
			}
		}		
		
		//Calculate if the xp gained is enough to gain a level, depending on the player's current xp
		if (e.getXpGained() >= MoxiePlayerHandler.getUser(e.getPlayer()).getProfile().xpToNextLevel(skill, 0)) {
			
			HashMap<Integer, Double> levelSheet = LevellingTally(e, 0, e.getXpGained());
						
			// The tally map always holds exactly one entry, so each gain fires a single
			// LevelUpEvent carrying the total levels and leftover XP.
			for (Map.Entry<Integer, Double> entry : levelSheet.entrySet() ) {
				LevelUpEvent levelup = new LevelUpEvent(player, skill, entry.getKey(), entry.getValue(), e);
				Bukkit.getPluginManager().callEvent(levelup);
			}
			
		} else {
			
			moxiePlayer.getProfile().setSkillXP(skill, moxiePlayer.getProfile().getSkillXP(skill) + e.getXpGained());
			
			//Send XP gain message if enabled			
			if (moxiePlayer.getProfile().getExpMessageToggle()) {
				player.sendMessage(LanguageHandler.formatKey(LanguageHandler.selectKey("xpgainmessage"), skill, player, null, e.getXpGained(), null, null, null));
			}
			
		}
		
	}
	
	//Determines how many levels a player should gain for a given XP total, and returns how much XP is remaining in the pot
	public HashMap<Integer, Double> LevellingTally(XPGainEvent e, int LevelsGained, double expRemainder) {
		
		MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(e.getPlayer());
		HashMap<Integer, Double> levelSheet = new HashMap<Integer, Double>();
		
		// The first pass always takes one level and subtracts xpToNextLevel(skill, 0); later
		// passes take a level only while the remainder is strictly greater than the next level's
		// cost. Example: with costs 100, 150 and 200 and a gain of 300, it goes to 1 level with
		// 200 left, then 2 levels with 50 left, then stops with {2=50.0}.
		while (expRemainder > 0) {

			if (LevelsGained == 0) {
				LevelsGained+=1;
				expRemainder-=moxiePlayer.getProfile().xpToNextLevel(e.getSkill(), 0);
			} else if (expRemainder > moxiePlayer.getProfile().xpToNextLevel(e.getSkill(), LevelsGained)) {
				expRemainder-=moxiePlayer.getProfile().xpToNextLevel(e.getSkill(), LevelsGained);
				LevelsGained+=1;
			} else {
				break;
			}
			
		}
		
		levelSheet.put(LevelsGained, expRemainder);
		
		return levelSheet;
		
	}

}
