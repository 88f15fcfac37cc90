package main.java.gmail.olliehayes96.moxieskills.database;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The Class PlayerFileHandler handles the player's file and communicates directly with the file (YML file) and not through SQL.
 */
public class PlayerFileHandler{
		
		/** The n object for file. */
		public File nf;
		
		/** The cfg Configuration object for file. */
		public FileConfiguration cfg;
		
		/** Canonical player name. */
		private String PName;
		
		/**
		 * Instantiates a new player file handler.
		 *
		 * @param PName the canonical username of player.
		 * @param nf the file.
		 */
		public PlayerFileHandler(final String PName, final File nf){
		    // A missing or unreadable file loads as an empty configuration, so every getter below
		    // falls back to its default value.
		    this.nf = nf;
			this.cfg = YamlConfiguration.loadConfiguration(this.nf);
			this.PName = PName;
		}
		
		
	    /**
    	 * Deletes the player's file and reloads the configuration from the player's file path.
    	 *
    	 */
    	public void refreshFile(){
    		// The path is rebuilt from PName rather than reused, so afterwards nf always points at
    		// Data/<PName>.yml in the plugin folder. If that is the file just deleted, cfg is
    		// reloaded empty.
    		nf.delete();
    		nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()+File.separator+"Data"+File.separator+ PName + ".yml");
			cfg = YamlConfiguration.loadConfiguration(nf);
    	}
		
	    
	    /**
    	 * Gets the player levels.
    	 *
    	 * @return the player levels
    	 */
    	public HashMap<TSkill, Integer> getPlayerLevels(){
			final HashMap<TSkill, Integer> levels = new HashMap<TSkill, Integer>();
				// ALL never gets an entry, so the map holds one level per other skill.
				for (final TSkill skill : TSkill.values()){ //Cycles through each skill in TSkill enum
					if (!skill.equals(TSkill.ALL)){
						if (cfg.getInt(TSkill.getSkillName(skill)+".level") == 0){ //Gets the configuration file (i.e. the player profile), and finds the level
							levels.put(skill, 1); //If the record is zero, or doesn't exist, it sets the level for this skill to 1, and this will be saved when the player next logs off
                        	                                                                }else{
	                                levels.put(skill, cfg.getInt(TSkill.getSkillName(skill)+".level"));
                        	                                                        }
					}
                        }
			return levels;
                }
		
		
		/**
		 * Gets the player experience.
		 *
		 * @return the player exp
		 */
		public HashMap<TSkill, Double> getPlayerExp(){
			final HashMap<TSkill, Double> xp = new HashMap<TSkill, Double>();
			for (final TSkill skill : TSkill.values()){
				if (!skill.equals(TSkill.ALL)){
					// A missing key reads as 0.0, so a new player starts every skill with no
					// experience.
					xp.put(skill, cfg.getDouble(TSkill.getSkillName(skill)+".exp"));
				}
			}
			return xp;
		}
		
		
		/**
		 * Gets the boolean value of a player's in-game toggle.
		 *
		 * @return the player toggles
		 */
		public HashMap<String, Boolean> getPlayerToggles(){
			final HashMap<String, Boolean> playerToggles = new HashMap<String, Boolean>();
			// Missing toggles default to true, the same as the defaults set in the Profile
			// constructor.
			playerToggles.put("HiScoreToggle", cfg.getBoolean("More.HiScoreToggle", true));
			playerToggles.put("FireworkToggle", cfg.getBoolean("More.FireworkToggle", true));
			playerToggles.put("ExpMessageToggle", cfg.getBoolean("More.ExpMessageToggle", true));
			return playerToggles;
		}
		
		
		/**
		 * Gets the player's time information.
		 *
		 * @return the player times
		 */
		public HashMap<String, Long> getPlayerTimes(){
			final HashMap<String, Long> playerTimes = new HashMap<String, Long>();
			// Missing times read as 0.
			playerTimes.put("PlayingTime",cfg.getLong("More.PlayingTime"));
			playerTimes.put("LastLogin",cfg.getLong("More.LastLogin"));
			return playerTimes;
		}
		
		
		/**
		 * Gets the player PVP details.
		 *
		 * @return the player PVP details
		 */
		public HashMap<String, Integer> getPlayerPVPDetails(){
			final HashMap<String, Integer> playerPVPDetails = new HashMap<String, Integer>();
			// Missing counts read as 0.
			playerPVPDetails.put("KillCount",cfg.getInt("More.KillCount"));
			playerPVPDetails.put("DeathCount",cfg.getInt("More.DeathCount"));
			return playerPVPDetails;
		}
		
		
		/**
		 * Get any multipliers that the player may have.
		 *
		 * @return the multipliers
		 */
		public HashMap<Integer, Multiplier> getMultipliers(){
	    	final HashMap<Integer, Multiplier> multipliers = new HashMap<Integer, Multiplier>();
	    	// Multipliers come from the shared Multipliers.yml, not the player's own file. Each
	    	// top-level key is one multiplier section.
	    	final FileConfiguration MultiplierFile = YamlConfiguration.loadConfiguration(new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().getAbsolutePath()+File.separator+"Multipliers.yml"));
            // The returned map is keyed by dense indices 0..n-1 in file order, not by the keys in
            // the file.
            Integer Counter = 0;
			for (final String key : MultiplierFile.getKeys(false)){
				if (MultiplierFile.contains(key+".receiver")){
					String receiver = MultiplierFile.getString(key+".receiver");
                    // The receiver is stored as "<type>:<name>", and only entries for this
                    // player are collected.
                    final String[] parsedreceiver = receiver.split(":");
                    if (parsedreceiver[0].equalsIgnoreCase("player") && parsedreceiver[1].equalsIgnoreCase(PName)){
                    	// Code below straight from config file, so no need to parse it in order to put it in the Multiplier class
	                    	multipliers.put(Counter, new Multiplier(TSkill.getSkill(MultiplierFile.getString(key+".skill")),MultiplierFile.getLong(key+".expirydate"),0L,MultiplierFile.getDouble(key+".quantifier"),MultiplierFile.getString(key+".receiver"),Long.valueOf(key)));
	                    	// The counter only advances when an entry is added, so the keys stay
	                    	// contiguous.
	                    	Counter++;
                    }
				}
			}
			return multipliers;
		}
	    
		
		/**
		 * Sets the value and saves it to the file.
		 *
		 * @param levels the levels (refreshes the file afterwards).
		 */
		public void setPlayerLevels (final Map<TSkill, Integer> levels){
		    //GetPlayerLevels for Config file and refresh
		    for (final TSkill skill : levels.keySet()){ //For each skill, get the config field for each skill and set it to the level in the given hashmap
		        if (skill.equals(TSkill.ALL)){//It should never be all in here, but just in case
		            continue;
		        }
		        // Levels are stored as "<skill name>.level", the same path getPlayerLevels reads.
		        cfg.set(TSkill.getSkillName(skill)+".level", levels.get(skill));
		    }
		
		    // The save must come before the reload, because the reload replaces cfg and would drop
		    // the values just set.
		    try {
		        cfg.save(nf);
		        nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()+File.separator+"Data"+File.separator+ PName + ".yml");
		        cfg = YamlConfiguration.loadConfiguration(nf);
		    } catch (final IOException e) {
		        // If saving fails, nf and cfg are left as they were and the new values stay only
		        // in cfg, so the next successful save writes them too.
		        e.printStackTrace();
		    }
		}
        
        
        /**
         * Save the player's experience and refresh the file.
         *
         * @param exp the exp
         */
        public void setPlayerExp (final Map<TSkill, Double> exp){
                //GetPlayerEXP for Config file and refresh
                for (final TSkill skill : exp.keySet()){
                        if (skill.equals(TSkill.ALL)){
                                continue;
                        }
                        // Experience is stored as "<skill name>.exp", next to the level in the
                        // same skill section.
                        cfg.set(TSkill.getSkillName(skill)+".exp", exp.get(skill));
                }

                try {
                        cfg.save(nf);
                        nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()+File.separator+"Data"+File.separator+ PName + ".yml");
                        cfg = YamlConfiguration.loadConfiguration(nf);
                } catch (final IOException e) {
                        e.printStackTrace();
                }
        }
        
        
        /**
         * Sets the values and saves them to the file.
         *
         * @param HiscoreToggle the hiscore toggle, i.e. if the Moxie Hiscore board should show.
         * @param FireworkToggle the firework toggler for when a player levels up.
         * @param ExpMessageToggle the exp message toggle to disable the"+X Y EXP" message that shows when one receives experience.
         */
        public void setPlayerToggles (final Boolean HiscoreToggle, final Boolean FireworkToggle, final Boolean ExpMessageToggle){
                // Setting a null value removes the key, and a removed toggle reads back as true on
                // the next load.
                cfg.set("More.HiScoreToggle",HiscoreToggle);
                cfg.set("More.FireworkToggle",FireworkToggle);
                cfg.set("More.ExpMessageToggle",ExpMessageToggle);
        
                try{
		        cfg.save(nf);
		        nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()+File.separator+"Data"+File.separator+ PName + ".yml");
		        cfg = YamlConfiguration.loadConfiguration(nf);
		    }catch (final IOException e){
		        e.printStackTrace();
		    }
        }
        
        
        /**
         * Saves the times to the file.
         *
         * @param PlayingTime Saved playing time to file.
         * @param LastLogin Saved last login to file.
         */
        public void setPlayerTimes (final Long PlayingTime, final Long LastLogin){
		    // A null time removes the key, which reads back as 0.
		    cfg.set("More.PlayingTime",PlayingTime);
		    cfg.set("More.LastLogin",LastLogin);
		    
                    try {
                            cfg.save(nf);
		        nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()+File.separator+"Data"+File.separator+ PName + ".yml");
		        cfg = YamlConfiguration.loadConfiguration(nf);
                    } catch (final IOException e) {
		        e.printStackTrace();
                    }
		}
        
        
        /** 
         * Save the player's PVP details to the file (kill count and death count).
         *
         * @param KillCount the kill count.
         * @param DeathCount the death count.
         */
        public void setPlayerPVPDetails (final Integer KillCount, final Integer DeathCount){
                    cfg.set("More.KillCount",KillCount);
                    cfg.set("More.DeathCount",DeathCount);

                    try {
                            cfg.save(nf);
		        nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()+File.separator+"Data"+File.separator+ PName + ".yml");
		        cfg = YamlConfiguration.loadConfiguration(nf);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        
        
        /**
         * Save the player multiplier(s) to the multipliers file; multipliers expired for over a week are removed.
         *
         * @param multipliers the multipliers
         */
        public void setPlayerMultipliers (final Map<Integer, Multiplier> multipliers){
        	
            // The shared file is loaded first, so entries under ids not in the given map are kept
            // as they are.
            final File MultiplierFile = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().getAbsolutePath()+File.separator+"Multipliers.yml");
            final FileConfiguration MultiplierFileCfg = YamlConfiguration.loadConfiguration(MultiplierFile);
            for (final Multiplier multiplier : multipliers.values()){
                final Long GlobalId = multiplier.getGlobalId();
                final Long expirydate = multiplier.getExpiryDate();
                // The grace period is 60*60*1000*24*7 = 604,800,000 ms (one week). A multiplier
                // expiring at T is kept while now < T + 604,800,000.
                if (System.currentTimeMillis() < (expirydate + (60L * 60L * 1000L * 24L * 7L))){
                    final String Receiver = multiplier.getReceiver();
                    final Double Quantifier = multiplier.getQuantifier();
                    final String skill = TSkill.getSkillName(multiplier.getSkill());

                    // Entries are keyed by global id, so saving the same multiplier again
                    // overwrites its section instead of adding a new one.
                    MultiplierFileCfg.set(GlobalId.toString()+".skill", skill);
                    MultiplierFileCfg.set(GlobalId.toString()+".receiver",Receiver);
                    MultiplierFileCfg.set(GlobalId.toString()+".quantifier",Quantifier);
                    MultiplierFileCfg.set(GlobalId.toString()+".expirydate", expirydate);

                }else{
                    // Setting the id to null removes the whole section for that multiplier.
                    MultiplierFileCfg.set(GlobalId.toString(),null);
                }
            }
            try {
                MultiplierFileCfg.save(MultiplierFile);
            } catch (final IOException e) {
                // On failure, the file on disk keeps its previous content.
                e.printStackTrace();
            }
        }
        
        
        /**
         * Gets the player files.
         *
         * @return the names of the player files
         */
        public static List<String> getPlayerFiles(){
                final List<String> TextFiles = new ArrayList<String>();
                final File dir = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(),"Data/");
                final File[] files = dir.listFiles();
                // listFiles gives null when the Data folder does not exist or cannot be read; an
                // empty list is returned in that case.
                if (files == null){
                        return TextFiles;
                }else{
                        for (final File file : files){
                                // Names are returned with their .yml extension.
                                if (file.getName().endsWith(".yml")){
                                        TextFiles.add(file.getName());
                                }
                        }
                }
                return TextFiles;
        }
}
