/*
 * Lists the sending player's XP multipliers from their profile. Each entry gets one line showing
 * its key, the skill name, the multiplier and its expiry.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModulePlayerMultipliers 
{
	public static void runMethod(CommandSender sender)
	{
		// The sender is cast to a player, so this only works when a player runs it.
		MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) sender);
		
		//header
		sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"),"Multipliers"));
		sender.sendMessage("");
		
		Map<Integer, Multiplier> multipliers = moxiePlayer.getProfile().getMultipliers();
		
		// Lines follow the map's own iteration order. An empty map leaves just the header and the
		// blank line.
		for(Map.Entry<Integer, Multiplier> entry : multipliers.entrySet())
		{			
			sender.sendMessage(ChatColor.DARK_AQUA + entry.getKey().toString() + ": " + ChatColor.GRAY + entry.getValue().getSkillName() + " @ " + entry.getValue().getQuantifier() + "x XP until " + entry.getValue().getExpiryDate());
		}	
	}
}
