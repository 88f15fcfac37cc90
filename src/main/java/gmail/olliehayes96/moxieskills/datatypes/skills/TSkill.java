/*
 * Lists the trainable skills plus ALL and offers static lookups from a skill to its configured
 * tools, XP values, multiplier, description and colour, all read from maps held on MoxieSkills. It
 * also converts between a skill and its text name. Parsing and display naming are written out by
 * hand per constant, so a new constant needs a branch in each.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.skills;

import java.util.HashMap;
import java.util.List;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

public enum TSkill {
	
	// Declarations
	ATTACK,
	STRENGTH,
	DEFENCE,
	ARCHERY,
	CONSTITUTION,
	CRAFTING,
	SMELTING,
	MINING,
	WOODCUTTING,
	FISHING,
	ENCHANTING,
	AGILITY,
	SWIMMING,
	COOKING,
	HERBLORE,
	/**
	 * ALL is matched by name like the others, but DefaultFileHandler skips it when deploying
	 * per-skill files.
	 */
	ALL;
	
	// List a skills tool id list.
	public static List<String> getSkillToolIDs(TSkill skill)
	{
		return MoxieSkills.skillTools.get(skill);
	}
	
	// List a skill's exp value list.
	public static HashMap<String, Double> getSkillExpValues(TSkill skill)
	{
		return MoxieSkills.skillExpValues.get(skill);
	}
	
	// List a skill's multiplier value.
	public static double getSkillMultiplier(TSkill skill)
	{
		return MoxieSkills.skillMultiplier.get(skill);
	}
	
	// Return a skills description.
	public static String getSkillDescription(TSkill skill)
	{
		return MoxieSkills.skillDescription.get(skill);
	}
	
	// Returns the colour associated with a skill name.
	public static String getSkillColour(TSkill skill)
	{
		// Prefixes '%' because LanguageHandler translates '%' as the alternate colour character,
		// so a stored 'a' becomes '%a' before translation.
		return "%" + MoxieSkills.skillColours.get(skill);
	}
	
	// Returns a skill from a string text.
	public static TSkill getSkill(String skill)
	{
		// Matches names without regard to case, so 'Mining' and 'MINING' both give MINING. Unknown
		// text returns null, and a null argument throws when equalsIgnoreCase is called on it.
		if (skill.equalsIgnoreCase("attack"))
		{
			return ATTACK;
		} else if (skill.equalsIgnoreCase("strength"))
		{
			return STRENGTH;
		} else if (skill.equalsIgnoreCase("defence"))
		{
			return DEFENCE;
		} else if (skill.equalsIgnoreCase("archery"))
		{
			return ARCHERY;
		} else if (skill.equalsIgnoreCase("constitution"))
		{
			return CONSTITUTION;
		} else if (skill.equalsIgnoreCase("crafting"))
		{
			return CRAFTING;
		} else if (skill.equalsIgnoreCase("smelting"))
		{
			return SMELTING;
		} else if (skill.equalsIgnoreCase("mining"))
		{
			return MINING;
		} else if (skill.equalsIgnoreCase("woodcutting"))
		{
			return WOODCUTTING;
		} else if (skill.equalsIgnoreCase("fishing"))
		{
			return FISHING;
		} else if (skill.equalsIgnoreCase("enchanting"))
		{
			return ENCHANTING;
		} else if (skill.equalsIgnoreCase("agility"))
		{
			return AGILITY;
		} else if (skill.equalsIgnoreCase("swimming"))
		{
			return SWIMMING;
		} else if (skill.equalsIgnoreCase("cooking"))
		{
			return COOKING;
		} else if (skill.equalsIgnoreCase("herblore"))
		{
			return HERBLORE;
		} else if (skill.equalsIgnoreCase("all"))
		{
			return ALL;
		} else
		{
			return null;
		}
	}
	
	// Convert skill enum to string.
	public static String getSkillName(TSkill skill)
	{
		// Returns the capitalised name used in messages, permission nodes and skill file names
		// such as Mining.yml. Switching on a null skill throws NullPointerException.
		switch (skill)
		{
		case ATTACK:
			return "Attack";
		case STRENGTH:
			return "Strength";
		case DEFENCE:
			return "Defence";
		case ARCHERY:
			return "Archery";
		case CONSTITUTION:
			return "Constitution";
		case CRAFTING:
			return "Crafting";
		case SMELTING:
			return "Smelting";
		case MINING:
			return "Mining";
		case WOODCUTTING:
			return "Woodcutting";
		case FISHING:
			return "Fishing";
		case ENCHANTING:
			return "Enchanting";
		case AGILITY:
			return "Agility";
		case SWIMMING:
			return "Swimming";
		case COOKING:
			return "Cooking";
		case HERBLORE:
			return "Herblore";
		case ALL:
			return "All";
		default:
			return null;
		}
	}
	
	// Returns whether the skill is a combat skill.
	public static Boolean isCombatSkill(TSkill skill)
	{
		// Only the five listed skills count as combat. Every other constant, including ALL, yields
		// false.
		switch (skill)
		{
		case ATTACK:
			return true;
		case STRENGTH:
			return true;
		case DEFENCE:
			return true;
		case ARCHERY:
			return true;
		case CONSTITUTION:
			return true;
		default:
			return false;
		}
	}
}
