/*
 * Prints the admin help menu: a localized header, a blank line, then one coloured line per admin
 * subcommand with its argument syntax and a short description. The text is fixed here, so a new
 * subcommand needs its line added by hand.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModuleAdminHelp {
    public static void runMethod(CommandSender sender) {
        sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"), "Admin Help"));
        sender.sendMessage("");
        sender.sendMessage(ChatColor.DARK_AQUA + " ~ viewlevels <Name>" + ChatColor.GRAY + " - View a user's skill list.");
        // The duration is a number followed by one unit letter, parsed that way in
        // ModuleAddMultiplier, for example 2h.
        sender.sendMessage(ChatColor.DARK_AQUA + " ~ givemultiplier <skill> <duration<s|m|h|d>> <Name> <Quantifier>" + ChatColor.GRAY + " - Give out a multiplier");
        sender.sendMessage(ChatColor.DARK_AQUA + " ~ resetplayer <Name>" + ChatColor.GRAY + " - Reset a player's statistics.");
        sender.sendMessage(ChatColor.DARK_AQUA + " ~ setlevel <Name> <Skill> <Level>" + ChatColor.GRAY + " - Set a player's skill level.");
        sender.sendMessage(ChatColor.DARK_AQUA + " ~ givelevel <Name> <Skill> <Amount>" + ChatColor.GRAY + " - Give a player more levels.");
        sender.sendMessage(ChatColor.DARK_AQUA + " ~ help" + ChatColor.GRAY + " - View help for the plugin.");
    }
}
