/*
 * Changes one of three per-player flags, firework, hiscore or expmessage, chosen by name without
 * regard to case. Each branch checks its own permission node, then sets the flag to the given
 * value or flips it when no value is given. It then saves the profile and confirms to the sender.
 * An unknown name only gets an error message.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModulePlayerToggles 
{
	public static void runMethod(CommandSender sender,String flag, Boolean value)
	{
		if(flag.equalsIgnoreCase("firework"))
		{
			// Without the permission the method returns before touching the profile, so nothing is
			// saved.
			if(!sender.hasPermission("moxieskills.command.player.toggles.firework"))
			{
				sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("permissionerrormessage")));
				return;
			}
			
			// The profile is fetched only after the permission check passes, and the cast requires
			// the sender to be a player.
			MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) sender);
			
			// A null value means toggle: true becomes false and false becomes true.
			if(value != null) moxiePlayer.getProfile().setFireworkToggle(value);
			else
			{
				Boolean valueCheck = moxiePlayer.getProfile().getFireworkToggle();
				
				if(valueCheck) moxiePlayer.getProfile().setFireworkToggle(false);
				else moxiePlayer.getProfile().setFireworkToggle(true);
			}
			
			// Saving comes after the change and before the shared flagtoggled confirmation, which
			// does not say which way the flag went.
			moxiePlayer.getProfile().saveProfile();
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("flagtoggled")));	
		}
		else if(flag.equalsIgnoreCase("hiscore"))
		{
			if(!sender.hasPermission("moxieskills.command.player.toggles.hiscore"))
			{
				sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("permissionerrormessage")));
				return;
			}
			
			MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) sender);
			
			if(value != null) moxiePlayer.getProfile().setHiScoreToggle(value);
			else
			{
				Boolean valueCheck = moxiePlayer.getProfile().getHiScoreToggle();
				
				if(valueCheck) moxiePlayer.getProfile().setHiScoreToggle(false);
				else moxiePlayer.getProfile().setHiScoreToggle(true);
			}
			
			moxiePlayer.getProfile().saveProfile();
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("flagtoggled")));	
		}
		else if(flag.equalsIgnoreCase("expmessage"))
		{
			if(!sender.hasPermission("moxieskills.command.player.toggles.expmessage"))
			{
				sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("permissionerrormessage")));
				return;
			}
			
			MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) sender);
			
			if(value != null) moxiePlayer.getProfile().setExpMessageToggle(value);
			else
			{
				Boolean valueCheck = moxiePlayer.getProfile().getExpMessageToggle();
				
				if(valueCheck) moxiePlayer.getProfile().setExpMessageToggle(false);
				else moxiePlayer.getProfile().setExpMessageToggle(true);
			}
			
			moxiePlayer.getProfile().saveProfile();
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("flagtoggled")));	
		}
		else
		{
			// Any other flag name gets the booleanerrormessage text and changes nothing.
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("booleanerrormessage")));
			return;
		}
	}
}
