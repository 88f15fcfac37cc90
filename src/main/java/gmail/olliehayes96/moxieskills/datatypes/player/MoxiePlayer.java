package main.java.gmail.olliehayes96.moxieskills.datatypes.player;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.events.experience.XPGainEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * MoxiePlayer Class holds all the useful details about the player (a link between the minecraft player as well as the MoxieSkills profile)
 *
 */
public class MoxiePlayer {
	
	/** The Bukkit player. */
	private Player player;
	
	/** The profile of the player. */
	private Profile profile;
	
	/**
	 * Instantiates a new MoxiePlayer.
	 *
	 * @param p the player
	 */
	public MoxiePlayer(final Player p){
		final String playerName = p.getName();
		player = p;
		// Creating the Profile loads it from MySQL or the YML file immediately, so building a
		// MoxiePlayer does storage I/O.
		profile = new Profile(playerName);
	}
	
	/**
	 * Gets the profile associated with the given player.
	 *
	 * @return the profile
	 */
	public Profile getProfile(){
		return profile;
	}
	
	/** 
	 * Adds the experience to the player's Moxie profile
	 *
	 * @param tskill the TSkill which we will be adding experience too
	 * @param xp the experience that is to be added
	 */
	public void addXP(final TSkill tskill, final Double xp){
		// Nothing here changes the profile directly; any experience is applied only by listeners
		// of XPGainEvent.
		final XPGainEvent event = new XPGainEvent(this.player, tskill, xp);
		Bukkit.getServer().getPluginManager().callEvent(event);
	}
	
		/**
		 * Sets the player given a new player instance.
		 *
		 * @param player
		 *            the new player
		 */
		public void setPlayer(final Player player){
			// This swaps in the current Player object while the already loaded profile is kept.
			this.player= player;
		}

		/**
		 * Gets the player.
		 *
		 * @return the player
		 */
		public Player getPlayer(){
			return player;
		}
		
	
}
