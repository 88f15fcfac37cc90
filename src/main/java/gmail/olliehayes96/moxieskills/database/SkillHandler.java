/*
 * Reads one YAML file per skill from the plugin's skills folder and copies its display name,
 * colour, description, max level, multiplier, tool list and experience values into the static maps
 * on MoxieSkills, keyed by skill. The folder is created first if it is missing. A missing file or
 * key gives the configuration defaults: null text, 0 and 0.0.
 */
package main.java.gmail.olliehayes96.moxieskills.database;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The Class SkillHandler is used to load and construct the skills.
 */
public class SkillHandler {

	/**
	 * Load the skills from their files, including the experience values which correlate with each type of block
	 */
	public static void load(){
		// Creating the folder makes no skill files, so on first run every skill loads an empty
		// configuration.
		if (!new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(),"skills/").exists()){
			new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(),"skills").mkdir();
		}
		
		for(final TSkill skill : TSkill.values()){
			// ALL is skipped, so none of the maps gets an entry for it.
			if (!skill.equals(TSkill.ALL)){
				final File YAMLFile = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(),"skills/"+TSkill.getSkillName(skill)+".yml");
				final FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(YAMLFile);
				MoxieSkills.skillNames.put(skill, fileConfiguration.getString("DisplayName"));
				MoxieSkills.skillColours.put(skill, fileConfiguration.getString("Colour"));
				MoxieSkills.skillDescription.put(skill, fileConfiguration.getString("Description"));
				MoxieSkills.skillMaxLevel.put(skill, fileConfiguration.getInt("MaxLevel"));
				MoxieSkills.skillMultiplier.put(skill, fileConfiguration.getDouble("SkillMultiplier"));
				List<String> tools = new ArrayList<String>();
				if (fileConfiguration.getStringList("Tools") != null){
					tools = fileConfiguration.getStringList("Tools");
				}
				MoxieSkills.skillTools.put(skill, tools);
				final HashMap<String, Double> expvalues = new HashMap<String, Double>();
				// Without an XPValues section the skill still gets an empty map rather than no
				// entry.
				if (fileConfiguration.isConfigurationSection("XPValues")){
					for(final String key : fileConfiguration.getConfigurationSection("XPValues").getKeys(false)){
							// A value that is not a number reads as 0.0.
							expvalues.put(key, fileConfiguration.getDouble("XPValues."+key));
					}
				}
				MoxieSkills.skillExpValues.put(skill, expvalues);
			}
		}
	}
}
