/*
 * Dispatches /moxieadmin on its first argument, case ignored, to one of the admin modules. It
 * checks only that enough arguments follow; any other input, or one that is too short, shows the
 * admin help.
 */
package main.java.gmail.olliehayes96.moxieskills.commands;

import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleAddMultiplier;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleAdminHelp;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleChangePlayerSkillLevel;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleResetPlayer;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleViewPlayerLevels;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Runs /moxieadmin: help, viewlevels, givemultiplier, resetplayer, setlevel and givelevel, each
 * with its arguments in the order that ModuleAdminHelp shows.
 */
public class CommandMoxieAdmin implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only NumberFormatException is caught, from parsing the multiplier amount or the level.
		// Example: "setlevel x y five" sends numbererrormessage.
		try {
			// The checks count arguments only and ignore any extras. "setlevel x y 5" has length
			// 4, which passes the > 3 test. "givemultiplier" needs five arguments, with the fifth
			// parsed as a double.
			if (args.length > 1 && args[0].equalsIgnoreCase("viewlevels")) {
				ModuleViewPlayerLevels.runMethod(sender, args[1]);
			} else if (args.length > 4 && args[0].equalsIgnoreCase("givemultiplier")) {
				ModuleAddMultiplier.runMethod(sender, args[1], args[2], args[3], Double.parseDouble(args[4]));
			} else if (args.length > 1 && args[0].equalsIgnoreCase("resetplayer")) {
				ModuleResetPlayer.runMethod(sender, args[1]);
			} else if (args.length > 3 && args[0].equalsIgnoreCase("setlevel")) {
				ModuleChangePlayerSkillLevel.runSetMethod(sender, args[1], args[2], Integer.parseInt(args[3]));
			} else if (args.length > 3 && args[0].equalsIgnoreCase("givelevel")) {
				ModuleChangePlayerSkillLevel.runGiveMethod(sender, args[1], args[2], Integer.parseInt(args[3]));
			} else {
				ModuleAdminHelp.runMethod(sender);
			}
		} catch (NumberFormatException e) {
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("numbererrormessage")));
		}
		// Always returning true keeps the server from printing the command's usage text, even for
		// bad input.
		return true;
	}
}
