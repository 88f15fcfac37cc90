/*
 * Allows skill training when the player holds either of two nodes built from the capitalised skill
 * name, for example moxieskills.Mining.skill or moxieskills.Mining.
 */
package main.java.gmail.olliehayes96.moxieskills.functions;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.entity.Player;

public class PermissionsHandler {
	
	// Checks whether the player may train the skill
	public static boolean hasSkillTrainPermission(Player player, TSkill skill)
	{
		if (player.hasPermission("moxieskills." + TSkill.getSkillName(skill)  +  ".skill") || player.hasPermission("moxieskills." + TSkill.getSkillName(skill)))
		{
			return true;
		} else
		{
			return false;
		}
	}

}
