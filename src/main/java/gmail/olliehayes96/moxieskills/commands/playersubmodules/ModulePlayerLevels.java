/*
 * Shows the sending player one page of their skill levels. For each real skill it reads the level,
 * current XP and next-level XP from the profile, and turns their ratio into a coloured bar. It
 * sends the line only when the skill falls on the requested page of six.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModulePlayerLevels 
{
	public static void runMethod(CommandSender sender, Integer pageNumber)
	{
		// The cast needs the sender to be a player, so a console sender would throw here.
		MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) sender);
		
		//header
		sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"),"Levels " + pageNumber));
		sender.sendMessage("");
		
		int i = 0;
		for(TSkill skill : TSkill.values())
		{
			if(skill == TSkill.ALL)
			{
				continue;
			}
			
			//Values to send
			Integer skillLevel = moxiePlayer.getProfile().getSkillLvl(skill);
			Double skillExp = moxiePlayer.getProfile().getSkillXP(skill);
			Double skillExpForNextLevel = moxiePlayer.getProfile().xpForNextLevel(skill, 0);

			
			//Progress bar for next level		
			if(skillExpForNextLevel == 0) skillExpForNextLevel = 1.0;
			// The guard above stops a zero target from dividing by zero. With 250 XP of 1000, the
			// ratio is 0.25.
			Double percentageProgress = skillExp/skillExpForNextLevel;
			
			// The format's symbols are fixed, so the text parses back whatever the server's locale.
			DecimalFormat threeDForm = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
			// Rounds the ratio to at most three decimals by way of text, so 0.33333 becomes 0.333.
			percentageProgress = Double.valueOf(threeDForm.format(percentageProgress));
			
			String progressBar = ChatColor.GRAY + " - [";
			// Marks sit at 0, 0.025, 0.05 and so on up to about 1, and each one at or below the
			// ratio is green. A ratio of 0.5 turns roughly the first half green, and 1 or more
			// turns every mark green.
			for(double threshold = 0d; threshold <= 1d; threshold += 0.025d)
			{
				if(threshold <= percentageProgress)
				{
					progressBar += ChatColor.GREEN + "|";
				}
				else
				{
					progressBar += ChatColor.RED  + "|";
				}
			}
			progressBar += ChatColor.GRAY + "]";
			
			//send it
			i++;
			// The bar is built for every skill, but only skills 1 to 6, 7 to 12 or 13 to 18 are
			// sent, for pages 1, 2 and 3.
			if(i <= 6 && pageNumber == 1) 
				sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + " " + ChatColor.GOLD + skillLevel + " Level(s) " + ChatColor.DARK_AQUA + "-> " + ChatColor.DARK_AQUA + "XP: " +ChatColor.GOLD + skillExp + "/" + skillExpForNextLevel + progressBar);
			else if(i > 6 && i <= 12 && pageNumber == 2)
				sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + " " + ChatColor.GOLD + skillLevel + " Level(s) " + ChatColor.DARK_AQUA + "-> " + ChatColor.DARK_AQUA + "XP: " +ChatColor.GOLD + skillExp + "/" + skillExpForNextLevel+ progressBar);
			else if(i > 12 && i <= 18 && pageNumber == 3) 
				sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + " " + ChatColor.GOLD + skillLevel + " Level(s) " + ChatColor.DARK_AQUA + "-> " + ChatColor.DARK_AQUA + "XP: " +ChatColor.GOLD + skillExp + "/" + skillExpForNextLevel+ progressBar);
				
		}
	}
}
