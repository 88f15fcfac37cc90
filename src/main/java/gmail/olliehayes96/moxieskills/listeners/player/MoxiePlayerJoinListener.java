/*
 * Registers each joining player with the player handler, so that skill listeners can look up that
 * player's profile and add XP.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.player;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MoxiePlayerJoinListener implements Listener {
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		
		Player player = e.getPlayer();
		MoxiePlayerHandler.addUser(player);
		
	}

}
