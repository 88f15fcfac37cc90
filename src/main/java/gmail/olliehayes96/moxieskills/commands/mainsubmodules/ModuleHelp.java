/*
 * Prints the main command's help page to whoever ran it: the language file's menu header titled
 * Help, a blank line, then one colour-coded usage line for each subcommand.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModuleHelp 
{
	/**
	 * Works for any command sender, console included, because nothing here needs a player.
	 */
	public static void runMethod(CommandSender sender)
	{
		sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"),"Help"));
		sender.sendMessage("");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ skills [Page #]" + ChatColor.GRAY + " - View the full skills list.");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ hiscores [Skill] [Top #]" + ChatColor.GRAY + " - View admin command help.");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ help" + ChatColor.GRAY + " - View help for the plugin.");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ info" + ChatColor.GRAY + " - View information about the plugin.");
	}
}
