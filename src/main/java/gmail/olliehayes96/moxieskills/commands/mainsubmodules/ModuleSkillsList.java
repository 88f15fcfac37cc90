/*
 * Lists skill names with their descriptions, six per page, for the page number the caller passes.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModuleSkillsList 
{
	public static void runMethod(CommandSender sender, Integer pageNumber)
	{
		int i = 0;
		
		sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"),"Skills " + pageNumber));
				
		for(TSkill skill : TSkill.values())
		{
			if(skill == TSkill.ALL)
			{
				continue;
			}
			// i counts only real skills, leaving out ALL. Page 1 shows skills 1 to 6, page 2 shows
			// 7 to 12 and page 3 shows 13 to 18, so the eighth skill lands on page 2. Any other
			// page number gets just the header, and skills past the eighteenth are never shown.
			i++;
			
			if(i <= 6 && pageNumber == 1) 
				sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + ChatColor.GRAY + " - " + TSkill.getSkillDescription(skill));
			else if(i > 6 && i <= 12 && pageNumber == 2)
				sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + ChatColor.GRAY + " - " + TSkill.getSkillDescription(skill));
			else if(i > 12 && i <= 18 && pageNumber == 3) 
				sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + ChatColor.GRAY + " - " + TSkill.getSkillDescription(skill));			
		}
	}
}
