/*
 * Dispatches /moxieplayer to the player modules. Anything that is not levels, multipliers or
 * toggle with a flag shows help. The console is refused for the other subcommands, and number and
 * boolean arguments are checked before the modules run.
 */
package main.java.gmail.olliehayes96.moxieskills.commands;

import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerHelp;
import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerLevels;
import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerMultipliers;
import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerToggles;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs /moxieplayer: help, levels [page], multipliers and toggle <flag> [true|false]. All but help
 * are about the sender's own profile, so they need a player.
 */
public class CommandMoxiePlayer implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// "toggle" with no flag counts as not being about the own profile, so it falls through to
		// help.
		boolean ownProfile = args.length > 0 && (args[0].equalsIgnoreCase("levels") || args[0].equalsIgnoreCase("multipliers") || (args[0].equalsIgnoreCase("toggle") && args.length > 1));
		if (!ownProfile) {
			ModulePlayerHelp.runMethod(sender);
		} else if (!(sender instanceof Player)) {
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playermustbeonline")));
		} else if (args[0].equalsIgnoreCase("levels")) {
			try {
				// The page defaults to 1. A page that is not a number, such as "levels two", sends
				// numbererrormessage.
				ModulePlayerLevels.runMethod(sender, args.length > 1 ? Integer.parseInt(args[1]) : 1);
			} catch (NumberFormatException e) {
				sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("numbererrormessage")));
			}
		} else if (args[0].equalsIgnoreCase("multipliers")) {
			ModulePlayerMultipliers.runMethod(sender);
		} else if (args.length == 2) {
			// No value flips the toggle.
			ModulePlayerToggles.runMethod(sender, args[1], null);
		} else if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
			ModulePlayerToggles.runMethod(sender, args[1], Boolean.valueOf(args[2]));
		} else {
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("booleanerrormessage")));
		}
		return true;
	}
}
