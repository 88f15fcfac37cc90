/*
 * Loads the plugin's settings, language text and per-skill settings into the static maps below,
 * which listeners and commands read. It then runs the MySQL start-up when that storage is in use
 * and seeds the multiplier id counter. Only after all that loading does it register the skill,
 * experience and player listeners and the three command executors, so none of them can run before
 * the shared state is filled. On shutdown it saves every profile held in
 * MoxiePlayerHandler.players.
 */
package main.java.gmail.olliehayes96.moxieskills;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.commands.CommandMoxieAdmin;
import main.java.gmail.olliehayes96.moxieskills.commands.CommandMoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.commands.CommandMoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.database.DatabaseHandler;
import main.java.gmail.olliehayes96.moxieskills.database.SkillHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.DefaultFileHandler;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;
import main.java.gmail.olliehayes96.moxieskills.listeners.experience.ExpGainListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.experience.LevelUpListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.player.MoxiePlayerJoinListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.player.MoxiePlayerQuitListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillAgilityListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillArcheryListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillAttackListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillConstitutionListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillCookingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillCraftingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillDefenceListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillEnchantingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillFishingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillHerbloreListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillMiningListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillSmeltingListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: it holds the loaded skills, language keys and storage settings, and
 * starts everything else.
 */
public class MoxieSkills extends JavaPlugin {
	
	// Skill settings, loaded from skills/<Skill>.yml by SkillHandler
	public static Map<TSkill, String> skillNames = new HashMap<TSkill, String>();
	public static Map<TSkill, String> skillColours = new HashMap<TSkill, String>();
	public static Map<TSkill, String> skillDescription = new HashMap<TSkill, String>();
	public static Map<TSkill, Integer> skillMaxLevel = new HashMap<TSkill, Integer>();
	public static Map<TSkill, Double> skillMultiplier = new HashMap<TSkill, Double>();
	public static Map<TSkill, List<String>> skillTools = new HashMap<TSkill, List<String>>();
	public static Map<TSkill, HashMap<String, Double>> skillExpValues = new HashMap<TSkill, HashMap<String, Double>>();
	
	// Language keys, loaded from locale.yml by LanguageHandler
	public static Map<String, String> LanguageKeys = new HashMap<String, String>();
	public static String Language;
	
	// Storage settings: "yml" or "mysql", and the MySQL connection loaded by DatabaseHandler
	public static String DataType;
	public static String MysqlUrl;
	public static String MysqlUser;
	public static String MysqlPass;
	
	// The global id of the last multiplier given out
	public static Long MultiplierCount = 0L;
	
	@Override
	public void onEnable() {
		DefaultFileHandler.checkAndDeployConfigurations();
		// DataType is assigned here, before any of the handler calls below run; getString gives
		// null when Data.Type is missing from the config.
		DataType = getConfig().getString("Data.Type");
		LanguageHandler.loadLanguageKeys();
		SkillHandler.load();
		// The database start-up runs only for MySQL storage; YAML storage needs no connection set
		// up here.
		if (DatabaseHandler.isConMySQL()) {
			new DatabaseHandler(this).dbStartup();
		}
		// This comes after the database block, so in the MySQL case the multiplier query runs only
		// after dbStartup.
		loadMultiplierCount();
		
		PluginManager pluginManager = Bukkit.getPluginManager();
		pluginManager.registerEvents(new SkillAgilityListener(), this);
		pluginManager.registerEvents(new SkillArcheryListener(), this);
		pluginManager.registerEvents(new SkillAttackListener(), this);
		pluginManager.registerEvents(new SkillConstitutionListener(), this);
		// Cooking, crafting and smelting listeners are given the plugin instance; the other
		// listeners are built without it.
		pluginManager.registerEvents(new SkillCookingListener(this), this);
		pluginManager.registerEvents(new SkillCraftingListener(this), this);
		pluginManager.registerEvents(new SkillDefenceListener(), this);
		pluginManager.registerEvents(new SkillEnchantingListener(), this);
		pluginManager.registerEvents(new SkillFishingListener(), this);
		pluginManager.registerEvents(new SkillHerbloreListener(), this);
		pluginManager.registerEvents(new SkillMiningListener(), this);
		pluginManager.registerEvents(new SkillSmeltingListener(this), this);
		pluginManager.registerEvents(new ExpGainListener(), this);
		pluginManager.registerEvents(new LevelUpListener(), this);
		pluginManager.registerEvents(new MoxiePlayerJoinListener(), this);
		pluginManager.registerEvents(new MoxiePlayerQuitListener(), this);
		
		// Each of these names must be declared in plugin.yml, since getCommand gives null for a
		// command that is not declared.
		getCommand("moxieskills").setExecutor(new CommandMoxieSkills(this));
		getCommand("moxieadmin").setExecutor(new CommandMoxieAdmin());
		getCommand("moxieplayer").setExecutor(new CommandMoxiePlayer());
	}
	
	/**
	 * Starts the multiplier count at the highest stored global id, so that a new multiplier never
	 * takes the id of a stored one.
	 */
	private void loadMultiplierCount() {
		if (DatabaseHandler.isConMySQL()) {
			// A fresh connection is opened for this one query and closed by try-with-resources.
			try (Connection conn = DriverManager.getConnection(MysqlUrl, MysqlUser, MysqlPass)) {
				ResultSet rs = conn.prepareStatement("SELECT MAX(ID) FROM Moxie_Multipliers").executeQuery();
				// An aggregate query always returns exactly one row, so next() is called once
				// without checking. On an empty table MAX(ID) is SQL NULL, which getLong reads as
				// 0, so the counter stays at 0.
				rs.next();
				MultiplierCount = rs.getLong(1);
			} catch (SQLException e) {
				// On a SQL error the counter keeps its earlier value, which is 0 on first load.
				e.printStackTrace();
			}
		} else {
			// Every top-level key of Multipliers.yml must parse as a long. For example, keys 3, 7
			// and 5 leave the count at 7. A missing file has no keys, so the count stays at 0.
			for (String key : YamlConfiguration.loadConfiguration(new File(getDataFolder(), "Multipliers.yml")).getKeys(false)) {
				MultiplierCount = Math.max(MultiplierCount, Long.parseLong(key));
			}
		}
	}
	
	@Override
	public void onDisable() {
		// Every loaded profile is saved, as if each online player had quit.
		for (MoxiePlayer moxiePlayer : MoxiePlayerHandler.players.values()) {
			moxiePlayer.getProfile().saveProfile();
		}
	}
}
