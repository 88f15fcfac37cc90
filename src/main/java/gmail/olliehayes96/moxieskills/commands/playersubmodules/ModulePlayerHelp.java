/*
 * Sends the player command's help page: the language file's menu header titled Help, a blank line,
 * then one colour-coded usage line for each player subcommand.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModulePlayerHelp 
{
	public static void runMethod(CommandSender sender)
	{
		sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"),"Help"));
		sender.sendMessage("");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ levels [page]" + ChatColor.GRAY + " - View your full skills list.");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ multipliers" + ChatColor.GRAY + " - View your full multiplier list.");
		// These three toggle names are the flags ModulePlayerToggles accepts. When it receives no
		// value, it flips the current setting instead.
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ toggle firework <true|false>" + ChatColor.GRAY + " - Toggle fireworks when levelling.");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ toggle hiscore <true|false>" + ChatColor.GRAY + " - Toggle hiscore visibility.");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ toggle expmessage <true|false>" + ChatColor.GRAY + " - Toggle XP messages.");
		sender.sendMessage(ChatColor.DARK_AQUA + " ~ help" + ChatColor.GRAY + " - View help for the plugin.");
	}
}
