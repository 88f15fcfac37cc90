package main.java.gmail.olliehayes96.moxieskills.functions;

import java.io.File;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LanguageHandler {
	
	public static void loadLanguageKeys() 
	{
		// Reads contents of a file.
		File YAMLFile = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() + File.separator + "locale.yml");  
		// Only top-level keys are read (getKeys(false)), so nested sections are not flattened into
		// the table.
		FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(YAMLFile);
		// Reads the version of locale file
		MoxieSkills.Language = fileConfiguration.getString("Version");
		// Generates lookup table.
		for (String key : fileConfiguration.getKeys(false)) {
			try 
			{
				// The table is never cleared here. A key removed from the file keeps its earlier
				// value.
				MoxieSkills.LanguageKeys.put(key, fileConfiguration.getString(key));
			} catch (Exception e) {
				System.out.println("Languages file loaded incorrectly! check the formatting at " + key + "!");
			}
		}
	}

	
	// Selects which value to return from hashmap locale key.
	public static String selectKey(String key)
	{
		// An unknown key gives null.
		return MoxieSkills.LanguageKeys.get(key);
	}
	
	// Called to format the key with plugin values
	public static String formatKey(String key, TSkill skill, Player player, Integer LevelGiven, Double XPGiven, Double QuantityGiven, String CurrencyName, String ItemName)
	{
		// Checks if the variable holds a value.
		if (skill != null)
		{
			// formatKeySkillName already replaces every "@c", so formatKeySkillColour finds none
			// left in this path.
			key = formatKeySkillName(key, skill);
			key = formatKeySkillColour(key, skill);
		}
		// Checks if the variable holds a value.
		if (player != null)
		{
			key = formatKeyPlayerName(key, player);
		}
		// Checks if the variable holds a value.
		if (LevelGiven != null)
		{
			key = formatKeyLevelGiven(key, LevelGiven);
		}
		// Checks if the variable holds a value.
		if (XPGiven != null)
		{
			key = formatKeyXPGiven(key, XPGiven);
		}
		// Checks if the variable holds a value.
		if (QuantityGiven != null)
		{
			key = formatKeyQuantityGiven(key, QuantityGiven);
		}
		// Checks if the variable holds a value.
		if (CurrencyName != null)
		{
			key = formatKeyCurrencyName(key, CurrencyName);
		}
		// Checks if the variable holds a value.
		if (ItemName != null)
		{
			key = formatKeyItemName(key, ItemName);
		}
		// Formats the colours.
		key = formatKeyColours(key);
		return key;
	}
	
	// Inserts the skill name.
	public static String formatKeySkillName(String key, TSkill skill)
	{
		// replaceAll treats the colour as a regex replacement, where '$' and '\' are special. The
		// later calls use plain replace.
		key = key.replaceAll("@c", TSkill.getSkillColour(skill));
		key = key.replace("@s", TSkill.getSkillName(skill));
		return key;
	}
	
	// Inserts the skill colour.
	public static String formatKeySkillColour(String key, TSkill skill)
	{
		key = key.replace("@c", TSkill.getSkillColour(skill));
		return key;
	}
	
	// Inserts the User's name.
	public static String formatKeyPlayerName(String key, Player player)
	{
		key = key.replace("@p", player.getName());
		return key;
	}
	
	// Inserts the level given.
	public static String formatKeyLevelGiven(String key, int LevelGiven)
	{
		key = key.replace("@l", String.valueOf(LevelGiven));
		return key;
	}
	
	// Inserts the exp given.
	public static String formatKeyXPGiven(String key, double XPGiven)
	{
		// String.valueOf(double) always shows a decimal, e.g. 15 becomes "15.0".
		key = key.replace("@x", String.valueOf(XPGiven));
		return key;
	}
	
	// Inserts the amount given.
	public static String formatKeyQuantityGiven(String key, double QuantityGiven)
	{
		key = key.replace("@q", String.valueOf(QuantityGiven));
		return key;
	}
	
	// Inserts the currency name given.
	public static String formatKeyCurrencyName(String key, String CurrencyName)
	{
		key = key.replace("@m", CurrencyName);
		return key;
	}
	
	// Inserts the item name given.
	public static String formatKeyItemName(String key, String ItemName)
	{
		key = key.replace("@i", ItemName);
		return key;
	}
	
	// Inserts the menu name and replaces colour symbols.
	public static String formatMenuHeader(String key, String MenuName)
	{
		key = key.replace("@menu", MenuName);
		return ChatColor.translateAlternateColorCodes('%', key);
	}
	
	// Replaces colour symbols.
	public static String formatKeyColours(String key)
	{
		return ChatColor.translateAlternateColorCodes('%', key);
	}

}
