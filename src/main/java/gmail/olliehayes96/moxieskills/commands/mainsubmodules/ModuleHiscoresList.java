/*
 * Builds a hiscore table for one skill, or for all skills summed, and sends it to a named player.
 * The constructor stores the skill and row count. run chooses the MySQL or YAML reader by the
 * configured data type. Each reader gathers name-to-level pairs, skips hidden players, ranks them
 * with sortByValues and returns formatted lines, and run sends a header plus at most count of
 * them.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.database.PlayerFileHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleHiscoresList implements Runnable 
{
	/**
	 * These defaults apply when the arguments name no skill or count: the combined total of all
	 * skills, top 10.
	 */
	TSkill skill = TSkill.ALL;
	Integer count = 10;
	String PName;
	
	/**
	 * Each argument is matched by substring, and a later match overrides an earlier one, so n:5
	 * asks for the top 5. A value that is not a whole number throws from here before run is
	 * reached. So does a prefix with nothing after the colon, since split then yields no second
	 * part.
	 */
	public ModuleHiscoresList(String args[],String PName)
	{
		//arguments look like s:<skill> n:<count>
		this.PName = PName;
		
		for(int i = 0; i < args.length; i++)
		{
			if(args[i].contains("s:")) 
			{
				skill = TSkill.getSkill(args[i].split(":")[1]);
			}
			else if(args[i].contains("n:")) 
			{
				count = Integer.parseInt(args[i].split(":")[1]);
			}
		}
	}
	@Override
	public void run() 
	{
		List<String> DataSheet;
		
		if(MoxieSkills.DataType.equalsIgnoreCase("mysql")) DataSheet = runMySQLMethod(skill, count);
		else DataSheet = runYMLMethod(skill, count);
				
		//header
		try 
		{
			// The player is looked up by name again for each message. Any exception while sending
			// is caught below, and the unknown-error text is printed to the console instead.
			Bukkit.getPlayer(PName).sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"),TSkill.getSkillName(skill) + " - Top " + count));
			Bukkit.getPlayer(PName).sendMessage("");
			
			int i = 0;
			for(String data : DataSheet)
			{
				if(i == count)
				{
					break;
				}
				Bukkit.getPlayer(PName).sendMessage(data);
				i++;
			}
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
			System.out.println(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("unknownerrormessage")));
		}
		
	}
	
	//sql way
	public List<String> runMySQLMethod(TSkill skill, Integer totalNumber)
	{
		//Get sql data from all users
		Map<String,Integer> PlayerLevels = new HashMap<String,Integer>();
		
		//users who have hidden themselves from the hiscores
		List<String> cancelledUsers = new ArrayList<String>();
		
		// First pass: collect players with HiscoreToggle false so the level pass can skip them. If
		// this query fails, the player gets a message and nobody is ranked, so no one hidden shows.
		//Set up the connection; it is closed on leaving the try, also when a query fails
		try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass))
		{
			
			PreparedStatement QueryStatement = conn.prepareStatement("SELECT Name, HiscoreToggle FROM Moxie_UserInfo");
			
			ResultSet rs2 = QueryStatement.executeQuery();
			
			while(rs2.next())
			{
				// JDBC's getBoolean reads SQL NULL as false, so a player with no toggle value is
				// treated as hidden.
				if(rs2.getBoolean("HiscoreToggle") == false)
				{
					cancelledUsers.add(rs2.getString("Name"));
				}
			}
			
		} 
		catch (SQLException e1) 
		{
			e1.printStackTrace();
			Bukkit.getPlayer(PName).sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("sqlerrormessage")));
			// An empty list makes run send only the header.
			return new ArrayList<String>();
		}
		
		//Set up the connection; it is closed on leaving the try, also when a query fails
		try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass))
		{
			
			PreparedStatement QueryStatement = conn.prepareStatement("SELECT * FROM MoxieSkills_Player_Levels");
			
			ResultSet rs = QueryStatement.executeQuery();
			
			while(rs.next())
			{				
				if(cancelledUsers.contains(rs.getString("Name")))
				{
					continue;
				}
				
				Integer PlayerLevel = 0;
				if(skill == TSkill.ALL)
				{
					// For the combined table each real skill adds its skill-name_Level column, so
					// levels 3 and 4 give 7. ALL is skipped so that it is not read as a column.
					for(TSkill skill1 : TSkill.values())
					{
						if(skill1 == TSkill.ALL)
						{
							continue;
						}
						PlayerLevel += rs.getInt(TSkill.getSkillName(skill1) + "_Level");
					}
				}
				else
				{
					PlayerLevel = rs.getInt(TSkill.getSkillName(skill) + "_Level");
				}
				
				// A repeated name keeps only the last row read for it.
				PlayerLevels.put(rs.getString("Name"), PlayerLevel);
			}
			
		} 
		catch (SQLException e) 
		{
				// No early return here, so any rows read before the failure are still ranked and
				// returned.
				Bukkit.getPlayer(PName).sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("sqlerrormessage")));
		}
		
		//Sort it
		PlayerLevels = sortByValues(PlayerLevels);
		
		Integer i = 0;
		List<String> finalPlayerLevelsSet = new ArrayList<String>();
		
		for(Map.Entry<String,Integer> set : PlayerLevels.entrySet())
		{
			if(i == totalNumber)
			{
				break;
			}
			finalPlayerLevelsSet.add(ChatColor.DARK_AQUA + "# " +  (i + 1) + ": " + set.getKey() + ChatColor.GRAY + " - " + set.getValue());
			i++;
		}
		
		return finalPlayerLevelsSet;
	}
	
	public List<String> runYMLMethod(TSkill skill, Integer totalNumber)
	{
		List<String> files = PlayerFileHandler.getPlayerFiles();
		Map<String,Integer> PlayerLevels = new HashMap<String,Integer>();

		for(String file : files)
		{
			File nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data/" + file);
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
			
			Integer PlayerLevel = 0;
			// A missing toggle key also reads as false, so only files that set it to true are
			// ranked.
			if(cfg.getBoolean("More.HiScoreToggle") == false)				
			{
				continue;
			}
			if(skill == TSkill.ALL)
			{
				for(TSkill skill1 : TSkill.values())
				{
					if(skill1 == TSkill.ALL)
					{
						continue;
					}
					// A missing skill entry reads as 0, so it adds nothing to the total.
					PlayerLevel += cfg.getInt(TSkill.getSkillName(skill1) + ".level");
				}
				// The player name is the file name less its last four characters, so Steve.yml
				// becomes Steve.
				PlayerLevels.put(file.substring(0, file.length() - 4),PlayerLevel);
				continue;
			}
			PlayerLevel = cfg.getInt(TSkill.getSkillName(skill) + ".level");
			PlayerLevels.put(file.substring(0, file.length() - 4),PlayerLevel);
		}
		
		PlayerLevels = sortByValues(PlayerLevels);
		
		Integer i = 0;
		List<String> finalPlayerLevelsSet = new ArrayList<String>();
		
		for(Map.Entry<String,Integer> set : PlayerLevels.entrySet())
		{
			if(i == totalNumber)
			{
				break;
			}
			finalPlayerLevelsSet.add(ChatColor.DARK_AQUA + "# " +  (i + 1) + ": " + ChatColor.GOLD + set.getKey() + ChatColor.GRAY + " - " + set.getValue());
			i++;
		}
		
		return finalPlayerLevelsSet;
	}
	
	/**
	 * Returns a TreeMap ordered by value, highest first, rather than by key. For {A=5, B=9, C=5},
	 * iteration gives B, then A and C in the order the source map yields them.
	 */
	public static <K, V extends Comparable<V> > Map<K, V> sortByValues(final Map<K, V> map) 
	{
        Comparator<K> valueComparator = new Comparator<K>() 
        {
 
            @Override
            public int compare(K k1, K k2) 
            {
                // Comparing k2 against k1 reverses the natural order of the values, which gives a
                // descending ranking.
                final int compare = map.get(k2).compareTo(map.get(k1));
                if (compare == 0)
                {
                	// Returning 1 instead of 0 on equal values keeps tied keys as separate
                	// entries. A 0 would make the TreeMap treat the second key as a duplicate and
                	// drop it.
                	return 1;
                }
                else
                {
                	return compare;
                }                   
            }
        };
 
        Map<K, V> sortedByValues = new TreeMap<K, V>(valueComparator);
        sortedByValues.putAll(map);
        return sortedByValues;
    }

}
