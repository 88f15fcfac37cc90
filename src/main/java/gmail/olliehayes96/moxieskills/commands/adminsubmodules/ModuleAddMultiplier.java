/*
 * Grants an online player a timed skill multiplier from an admin command. The duration string
 * becomes milliseconds and is added to the current time to give an expiry. Both values are stored
 * on the player's profile with the quantifier, and then the sender and the player are each told.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModuleAddMultiplier {
    public static void runMethod(CommandSender sender, String skillName, String duration, String PName, Double quantifier) {
        Player player = Bukkit.getPlayer(PName);
        if(player == null) {
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playermustbeonline")));
            return;
        }
        // The last character is the unit and the rest is the count, so "30m" gives 30 * 60000 =
        // 1800000 ms. An empty string makes charAt throw, and a non-numeric count makes parseLong
        // throw.
        char timeIndicator = duration.charAt(duration.length() - 1);
        //Shorten the string to exclude the indicator character
        Long timeDuration = Long.parseLong(duration.substring(0, duration.length() - 1));
        // A unit other than s, m, h or d matches no branch, so the count is kept as milliseconds
        // unchanged.
        if(timeIndicator == 's')
            timeDuration *= 1000;
        if(timeIndicator == 'm')
            timeDuration *= 60000;
        if(timeIndicator == 'h')
            timeDuration *= 3600000;
        if(timeIndicator == 'd')
            timeDuration *= 86400000;
        Long expiryDate = System.currentTimeMillis() + timeDuration;
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
        TSkill skill = TSkill.getSkill(skillName);
        if(skill == null) {
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("skillnameerrormessage")));
            return;
        }
        moxiePlayer.getProfile().addMultiplier(skill, expiryDate, timeDuration, quantifier, player.getName());
        sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("addplayermultiplier")));
        player.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playermultipliergained")));
    }
}
