/*
 * Applies a level-up to a player's skill. It caps the levels gained at the configured maximum and
 * tells the player, and the whole server when configured. It may launch a firework in the skill's
 * colour. Only then does it raise the stored level and set the skill XP to the event's remainder,
 * so the messages use the capped level count.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.experience;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.events.experience.LevelUpEvent;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.meta.FireworkMeta;

public class LevelUpListener implements Listener {
	
	@EventHandler
	public void onLevelUp(LevelUpEvent e) {
		
		//Get player and skill variables
		Player player = e.getPlayer();
		TSkill skill = e.getSkill();
		MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
		
		//Check if player skill level is equal to max level
		if (moxiePlayer.getProfile().getSkillLvl(skill).intValue() == MoxieSkills.skillMaxLevel.get(skill).intValue()) {
			return;
		}
		
		//Check if player will go over the max raw skill level
		if (moxiePlayer.getProfile().getSkillLvl(skill) + e.getLevelsGained() >= MoxieSkills.skillMaxLevel.get(skill) && MoxieSkills.skillMaxLevel.get(skill) != 0) {
			// A maximum of 0 turns this cap off. Example: at level 95 with a maximum of 99, a gain
			// of 6 levels would reach 101, so it is cut to 4.
			e.setLevelsGained(MoxieSkills.skillMaxLevel.get(skill) - (moxiePlayer.getProfile().getSkillLvl(skill)));
		}
		
		//Send level up message
		player.sendMessage(LanguageHandler.formatKey(LanguageHandler.selectKey("levelgainmessage"), skill, player, e.getLevelsGained(), null, null, null, null));
		
		//Broadcast level up message (if enabled)
		if (Bukkit.getPluginManager().getPlugin("MoxieSkills").getConfig().getBoolean("Defaults.BroadcastOnLevelUp")) {
			Bukkit.broadcastMessage(LanguageHandler.formatKey(LanguageHandler.selectKey("broadcastlevelgainmessage"), skill, player, e.getLevelsGained(), null, null, null, null));
		}
		 
		//Launch firework if enabled
		if (moxiePlayer.getProfile().getFireworkToggle()) {
			
			launchFirework(player, e.getSkill());
			
		}
		
		//Execute level increase and xp set
		moxiePlayer.getProfile().setSkillLvl(e.getSkill(), moxiePlayer.getProfile().getSkillLvl(e.getSkill()) + e.getLevelsGained());
		// The stored XP is replaced outright by the event's remainder, the leftover after the
		// gained levels were paid for.
		moxiePlayer.getProfile().setSkillXP(skill, e.getExpRemainder());
		
	}
	
	public void launchFirework(Player player, TSkill skill) {
	    // The firework is spawned at the player's own location; power 0 gives the shortest flight
	    // before it bursts as one large ball in the skill's colour.
	    Firework firework = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
	    FireworkMeta fireworkMeta = firework.getFireworkMeta();
	    FireworkEffect effect = FireworkEffect.builder()
	    						.withColor(selectFireworkColour(skill))
	    						.with(FireworkEffect.Type.BALL_LARGE)
	    						.build();
	    fireworkMeta.addEffect(effect);
	    fireworkMeta.setPower(0);
	    firework.setFireworkMeta(fireworkMeta);
	}

	public Color selectFireworkColour(TSkill skill) {
		
		// The skill's colour code is matched case-insensitively against "%0" to "%f", and some
		// shades mix a base colour with black or white. Any other code falls back to white, the
		// same as "%f".
		String colourCode = TSkill.getSkillColour(skill);
		
		if (colourCode.equalsIgnoreCase("%0")) {
			return Color.BLACK;
		} else if (colourCode.equalsIgnoreCase("%1")) {
			return Color.BLUE;
		} else if (colourCode.equalsIgnoreCase("%2")) {
			return Color.GREEN.mixColors(Color.BLACK);
		} else if (colourCode.equalsIgnoreCase("%3")) {
			return Color.TEAL.mixColors(Color.BLACK);
		} else if (colourCode.equalsIgnoreCase("%4")) {
			return Color.MAROON;
		} else if (colourCode.equalsIgnoreCase("%5")) {
			return Color.PURPLE.mixColors(Color.BLACK);
		} else if (colourCode.equalsIgnoreCase("%6")) {
			return Color.ORANGE;
		} else if (colourCode.equalsIgnoreCase("%7")) {
			return Color.SILVER;
		} else if (colourCode.equalsIgnoreCase("%8")) {
			return Color.SILVER.mixColors(Color.WHITE);
		} else if (colourCode.equalsIgnoreCase("%9")) {
			return Color.TEAL;
		} else if (colourCode.equalsIgnoreCase("%a")) {
			return Color.GREEN.mixColors(Color.WHITE);
		} else if (colourCode.equalsIgnoreCase("%b")) {
			return Color.BLUE.mixColors(Color.WHITE);
		} else if (colourCode.equalsIgnoreCase("%c")) {
			return Color.RED;
		} else if (colourCode.equalsIgnoreCase("%d")) {
			return Color.FUCHSIA;
		} else if (colourCode.equalsIgnoreCase("%e")) {
			return Color.YELLOW;
		} else if (colourCode.equalsIgnoreCase("%f")) {
			return Color.WHITE;
		} else {
			return Color.WHITE;
		}
		
	}

}
