package main.java.gmail.olliehayes96.moxieskills.datatypes.player;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * The Class MoxiePlayerHandler holds all the players of the server in memory, transfered from the MySQL database or YML FLAT FILES.
 */
public class MoxiePlayerHandler {
	
	/** The players. This is the main hashmap that holds the players */
	public static Map<String, MoxiePlayer> players = new HashMap<String, MoxiePlayer>();
	
	/**
	 * Adds the player.
	 *
	 * @param player the player that we are wanting to add
	 * @return the MoxiePlayer for the given player
	 */
	public static MoxiePlayer addUser(final Player player){
		// Players are keyed by getName() exactly as returned, case included.
		final String playerName = player.getName();
		MoxiePlayer moxieplayer = players.get(playerName);
		if (moxieplayer != null){
			// An existing entry keeps its loaded profile; only the Player reference is refreshed,
			// so nothing is reloaded from storage.
			moxieplayer.setPlayer(player);
		}else{
			// A new entry loads the profile from storage in the MoxiePlayer constructor.
			moxieplayer = new MoxiePlayer(player);
			players.put(playerName, moxieplayer);
		}
		return moxieplayer; 
	}
	
	/**
	 * Gets the user.
	 *
	 * @param player the player that we want the instance of
	 * @return instance of the MoxiePlayer with all the information related to the player.
	 */
	public static MoxiePlayer getUser(final Player player){
		final String playerName = player.getName();
		final MoxiePlayer moxieplayer = players.get(playerName);
		if (moxieplayer != null){
			moxieplayer.setPlayer(player);
		}
		// Returns null for a player that was never added or has been removed.
		return moxieplayer;
	}
	
	/**
	 * Removes the user from the loaded players, so the player's profile is no longer loaded
	 *
	 * @param player the player that we will be removing from the list
	 */
	public static void removeUser(final Player player){
		final String playerName = player.getName();
		MoxiePlayer moxieplayer = players.get(playerName);
	    if (moxieplayer != null){ // The player's profile is in memory, so set the player and then save the profile to the necessary location
	    	moxieplayer.setPlayer(player);
	    } else{ // The player's profile isn't in memory, so load the player's profile from storage and then save it to the necessary location
	    	moxieplayer = new MoxiePlayer(player);
	    }
	    // The profile is saved before the entry is removed, so a later addUser reloads exactly
	    // what was written.
	    moxieplayer.getProfile().saveProfile();
	    players.remove(playerName);
	}
}
