/*
 * Dispatches /moxieskills on its first argument, case ignored. Info and the skills list run at
 * once. Hiscores is handed to a scheduler task and needs a player sender, and anything else shows
 * help.
 */
package main.java.gmail.olliehayes96.moxieskills.commands;

import java.util.Arrays;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleHelp;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleHiscoresList;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleInfo;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleSkillsList;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs /moxieskills: help, info, skills [page] and hiscores [s:<skill>] [n:<count>].
 */
public class CommandMoxieSkills implements CommandExecutor {
	
	/**
	 * Held only so the hiscores task can be scheduled against this plugin.
	 */
	private MoxieSkills moxieskills;
	
	public CommandMoxieSkills(MoxieSkills instance) {
		this.moxieskills = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		try {
			if (args.length > 0 && args[0].equalsIgnoreCase("info")) {
				ModuleInfo.runMethod(sender);
			} else if (args.length > 0 && args[0].equalsIgnoreCase("skills")) {
				// The page defaults to 1 when no second argument is given.
				ModuleSkillsList.runMethod(sender, args.length > 1 ? Integer.parseInt(args[1]) : 1);
			} else if (args.length > 0 && args[0].equalsIgnoreCase("hiscores")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playermustbeonline")));
					return true;
				}
				// The list reads every stored profile, so it is built off the main thread.
				Bukkit.getScheduler().runTaskAsynchronously(moxieskills, new ModuleHiscoresList(Arrays.copyOfRange(args, 1, args.length), sender.getName()));
			} else {
				ModuleHelp.runMethod(sender);
			}
		} catch (NumberFormatException e) {
			sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("numbererrormessage")));
		}
		return true;
	}
}
