/*
 * Sends a fixed about page to the command sender: the language file's menu header titled About, a
 * short list of the plugin's aims in gray, and a closing credit line.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModuleInfo 
{
	/**
	 * Nothing here reads any state, so every sender, console included, gets the same output.
	 */
	public static void runMethod(CommandSender sender)
	{
		sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"),"About"));
		sender.sendMessage("");
		sender.sendMessage(ChatColor.GRAY + "Moxie is a skills plugin that aims to do the following:");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.GRAY + "     Provide a wide range of skills!");
		sender.sendMessage(ChatColor.GRAY + "     Give players many abilities to use with the skills!");
		sender.sendMessage(ChatColor.GRAY + "     Create a clear and simple set up for admins!");
		sender.sendMessage(ChatColor.GRAY + "     Create something fun for people to use!");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.DARK_AQUA + "Created by plumvale");
	}
}
