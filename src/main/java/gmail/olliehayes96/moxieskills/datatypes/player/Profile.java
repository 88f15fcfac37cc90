package main.java.gmail.olliehayes96.moxieskills.datatypes.player;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.database.DatabaseHandler;
import main.java.gmail.olliehayes96.moxieskills.database.PlayerDatabaseHandler;
import main.java.gmail.olliehayes96.moxieskills.database.PlayerFileHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.Bukkit;

/**
 * Profile Class which holds information about the player, for example, the the values of each skill and the multiplier information.
 *
 */
public class Profile {
        
        /** Canonical of player (i.e. original case). */
        private String pname;
        
        /** The levels. */
        private Map<TSkill, Integer> levels = new HashMap<TSkill, Integer>(); // When initializing skill levels, put default to 1, not 0.
        
        /** The experience. */
        private Map<TSkill, Double> xp = new HashMap<TSkill, Double>();
        
        /** The multipliers that are currently active (for the player) */
        private Map<Integer, Multiplier> multipliers = new HashMap<Integer, Multiplier>();
            
        /** The HiScore toggler. */
        private Boolean HiscoreToggle;
        
        /** The firework toggler. */
        private Boolean FireworkToggle;
        
        /** The exp message toggler. */
        private Boolean ExpMessageToggle;
        
        /** The time that the player has played for in total. */
        private Long playingTime;
        
        /** The last time the player logged in. */
        private Long lastLogin;
        
        /** The player's kill count. */
        private Integer killCount;
        
        /** The player's death count. */
        private Integer deathCount;
        
        /** Whether loading failed, so that saving would overwrite the stored data with defaults. */
        private boolean loadFailed;
        
        /**
         * Create player's Profile (when the class is constructed, it will be loaded)
         *
         * @param playerName the player's name
         */
        public Profile(final String playerName) {
        	pname = playerName;
        	
        	// These defaults stay in place for any field that loadProfile does not overwrite.
        	HiscoreToggle = true;
        	FireworkToggle = true;
        	ExpMessageToggle = true;
        
        	playingTime = 0L;
        	lastLogin = 0L;
        	killCount = 0;
        	deathCount = 0;
        	
        	// INSERT IGNORE only creates a row when the name has none yet; existing rows are left
        	// unchanged. Failures are swallowed so that loading still runs.
        	if (DatabaseHandler.isConMySQL()){
            	// Escape the name so it can be placed safely inside an SQL string literal
            	final String escapedName = pname.replace("\\", "\\\\").replace("'", "''");
            	try {
    				// The number of values after the name must match the column count of
    				// Moxie_UserInfo.
    				DatabaseHandler.ExecuteStatement("INSERT IGNORE INTO Moxie_UserInfo VALUES ('" + escapedName + "', 1, 1, 1, 0, 0, 0, 0)");
    			} catch (SQLException e) {
    			}
            	try {
    				// The name is followed by 15 (level 1, exp 0.0) pairs. Adding a skill column
    				// to the table means adding another pair here.
    				DatabaseHandler.ExecuteStatement("INSERT IGNORE INTO MoxieSkills_Player_Levels VALUES ('"+escapedName+"', 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0)");
    			} catch (SQLException e) {
    			}
            }
            // Loading overwrites the defaults above and replaces the levels, xp and multiplier
            // maps as a whole.
            loadProfile(); // Load the profile of the player.
        }
        
        
        /** 
         * Gets the player's name.
         *
         * @return player's name
         */
        public String getName(){
                return pname;
        }
        
        /**
         * Gets the skill xp that the player has in the specified skill.
         *
         * @param skill the skill in TSkill that we want to get the xp for
         * @return the xp that the player has for the given skill
         */
        public Double getSkillXP(final TSkill skill){
                // Returns null for a skill with no entry, such as ALL.
                return xp.get(skill);
        }
        
        
        /**
         * Adds  the experience to the given TSkill skill.
         *
         * @param skill the TSkill, in which we want to change the experience of the player
         * @param xp the experience to change the skill by
         */
        public void addSkillXP(final TSkill skill, final Double xp){
                // The skill must already have an xp entry, because the addition unboxes the
                // current value. Loading gives an entry to every skill except ALL.
                this.xp.put(skill, getSkillXP(skill) + xp);
        }
        
        
        /**
         * Sets the skill experience to the given TSkill skill
         *
         * @param skill the TSkill, in which we want to change the experience of the player
         * @param xp the experience (now that it has been set) which refers to the new experience that the given skill will be
         */
        public void setSkillXP(final TSkill skill, final Double xp){
                this.xp.put(skill, xp);
        }
        
        
        /**
         * Get the given skill's level
         *
         * @param skill the TSkill we are wanting to get the level of
         * @return the level that the player has for the given skill
         */
        public Integer getSkillLvl(final TSkill skill){
                return levels.get(skill);
        }
        
        
        /**
         * Sets the skill level.
         *
         * @param skill the TSkill skill
         * @param lvl the new level in the given skill
         */
        
        public void setSkillLvl(final TSkill skill, final Integer lvl){
                levels.put(skill, lvl);
        }
        
        
        /**
         * Get all of the player's skill levels
         *
         * @return the map containing each known TSkill as the key and the player's level for that skill as the value (int)
         */
        public Map<TSkill, Integer> getSkillLvls(){
                // This returns the live map, so changes made by the caller go straight into the
                // profile.
                return levels;
        }
                
        /**
         * Set the skill levels (based on the map given as an argument).
         *
         * @param skill the TSkill skill
         * @param levels the levels
         */
        public void setSkillLvls(final TSkill skill, final Map<TSkill, Integer> levels){
                // The given map is taken by reference and becomes the profile's map; the skill
                // argument is not used.
                this.levels = levels;
        }
        
        
        /**
         * The experience required for the next level of given skill.
         *
         * @param skill TSkill skill that the calculation will be performed upon
         * @param givenLevel specified level that is required to reach (int)
         * @return the xp required for the next level of given skill
         */
        public double xpForNextLevel(final TSkill skill, final Integer givenLevel){
                //f(x) = x^2 / 2 * skill multiplier
                return Math.abs(((levels.get(skill)+givenLevel+1)*(levels.get(skill)+givenLevel+1))/2*(TSkill.getSkillMultiplier(skill)));
        }
        
        /**
         * The experience required in order for the player to be of the given level for the 
         * given skill
         *
         * @param skill the TSkill skill that has predetermined to formula
         * @param givenLevel the level for which you wish to have the xp of
         * @return the xp required for the player to be in the givenLevel for the given skill
         */
        public double xpForLevel(final TSkill skill, final Integer givenLevel){  
                // Integer division happens before the multiplier. For example, level 5 with
                // multiplier 2.0 gives 25/2 = 12, then 12*2.0 = 24.0.
                return Math.abs((givenLevel*givenLevel)/2)*(TSkill.getSkillMultiplier(skill));
        }
        
        
        /**
         * Experience required to reach the next level of the given skill.
         *
         * @param skill the TSkill skill that has predetermined to formula
         * @param givenLevel the level for which you wish to have the xp of
         * @return the xp required for the player to be in the givenLevel for the given skill
         */
        public double xpToNextLevel(final TSkill skill, final Integer givenLevel){
                // This uses the same truncated formula as xpForNextLevel, taken as an absolute
                // difference. For example, level 4, givenLevel 0, multiplier 2.0 and xp 30 give
                // |24 - 30| = 6, so a player past the threshold also gets a positive value.
                return Math.abs((((levels.get(skill)+givenLevel+1)*(levels.get(skill)+givenLevel+1))/2*(TSkill.getSkillMultiplier(skill)))-xp.get(skill));
        }
        
        
        /**
         * Gets the multipliers.
         *
         * @return the multiplier hashmap containing integer as key to the multiplier object (Multiplier) as the value
         */
        public Map<Integer, Multiplier> getMultipliers(){
                return multipliers;
        }
        
        /**
         * Adds the multiplier for given player, based on the information given in the parameters of the method declaration
         *
         * @param skill the TSkill that will be applied by the multiplier (so for example, Mining)
         * @param expirydate the expiry date of the multiplier
         * @param duration the duration of how long the multiplier should last
         * @param quantifier the effect it will have on experience gain.
         * @param receiver the receiver of the bonus/multiplier (a player name)
         */
        public void addMultiplier(final TSkill skill, final Long expirydate, final Long duration, final Double quantifier, final String receiver){
                // The global id is the next counter value and the counter is advanced straight
                // after. The "player:" prefix matches the receiver parsing in
                // PlayerFileHandler.getMultipliers.
                final Multiplier multiplier = new Multiplier(skill,expirydate,duration,quantifier,"player:"+receiver,MoxieSkills.MultiplierCount+1L);
                MoxieSkills.MultiplierCount += 1L;
                // The local key is the current size, which only stays unique while keys are
                // contiguous from 0, as the loaded map is.
                multipliers.put(multipliers.size(),multiplier);
                
        }       
        
        /**
         * Gets the status of the player's hiscore toggle
         *
         * @return the hi score toggler
         */
        public boolean getHiScoreToggle(){
                // The toggle must be non-null here, since it is unboxed to boolean.
                return HiscoreToggle;
        }
        
        /**
         * Sets the hi score toggler.
         *
         * @param flag the boolean value corresponding to the state of the player's hiscore toggler 
         */
        public void setHiScoreToggle(final Boolean flag){
                HiscoreToggle = flag;
        }
        
        /**
         * Gets the firework toggler.
         *
         * @return the player's firework toggler
         */
        public boolean getFireworkToggle(){
                return FireworkToggle;
        }
        
        /**
         * Sets the firework toggler.
         *
         * @param flag the boolean value corresponding to the state of the player's firework toggler 
         */
        public void setFireworkToggle(final Boolean flag){
                FireworkToggle = flag;
        }
        
        /**
         * Gets the exp message toggler.
         *
         * @return the exp message toggle
         */
        public boolean getExpMessageToggle(){
                return ExpMessageToggle;
        }
        
        
        /**
         * Sets the exp message toggler.
         *
         * @param flag the boolean value corresponding to the state of the player's exp message toggler 
         */
        public void setExpMessageToggle(final Boolean flag){
                ExpMessageToggle = flag;
        }
        
        
        /**
         * Grabs the player's instance from the map and returns the player's instance
         *
         * @return the player instance
         */
        public MoxiePlayer getMoxiePlayer(){
            // Returns null when the player is not in the handler's map, for example after
            // removeUser.
            return MoxiePlayerHandler.players.get(pname);
        }
        
        
        /**
         * Load the information about the player (profile) and load it into the current session (for example toggles, levels, multipliers)
         */
        private void loadProfile(){
            // If a SQLException occurs, fields assigned before it keep their loaded values and the
            // rest keep the constructor defaults, and the profile is not saved over the stored data.
            if (DatabaseHandler.isConMySQL()){
                try {
                    final PlayerDatabaseHandler PlayerRecord = new PlayerDatabaseHandler(pname);
                    // Load player levels and exp gains, along with any multipliers the player may have.
                    levels = PlayerRecord.getPlayerLevels(); 
                    xp = PlayerRecord.getPlayerExp();
                    multipliers = PlayerRecord.getPlayerMultipliers();
                    
                    // Load the player's toggles
                    final HashMap<String, Boolean> playerToggles = PlayerRecord.getPlayerToggles();
                    HiscoreToggle = playerToggles.get("HiScoreToggle");
                    ExpMessageToggle = playerToggles.get("ExpMessageToggle");
                    FireworkToggle = playerToggles.get("FireworkToggle");
                    
                    // Load the player's times
                    final HashMap<String, Long> playerTimes = PlayerRecord.getPlayerTimes();
                    playingTime = playerTimes.get("PlayingTime");
                    lastLogin = playerTimes.get("LastLogin");
                    
                    // Load the player's PVP Details (kill count/death count)
                    final HashMap<String, Integer> playerPVPDetails = PlayerRecord.getPlayerPVPDetails();
                    killCount = playerPVPDetails.get("KillCount"); // Gets the players total kill count
                    deathCount = playerPVPDetails.get("DeathCount"); // Gets the players total death count
                } catch (final SQLException e) {
                    e.printStackTrace();
                    loadFailed = true;
                }
            // Otherwise, we are using the YML file.
            }else{
                    final PlayerFileHandler PlayerFile = new PlayerFileHandler(pname,new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().getAbsolutePath()+File.separator+"Data"+File.separator+pname + ".yml"));
                    // Load player levels and exp gains, along with any multipliers the player may have.
                    levels = PlayerFile.getPlayerLevels(); 
                    xp = PlayerFile.getPlayerExp();
                    // Multipliers are read from the shared Multipliers.yml, not from the player's
                    // file.
                    multipliers = PlayerFile.getMultipliers();
                    
                    // Load the player's toggles
                    final HashMap<String, Boolean> playerToggles = PlayerFile.getPlayerToggles();
                    HiscoreToggle = playerToggles.get("HiScoreToggle");
                    ExpMessageToggle = playerToggles.get("ExpMessageToggle");
                    FireworkToggle = playerToggles.get("FireworkToggle");
                    
                    // Load the player's times
                    final HashMap<String, Long> playerTimes = PlayerFile.getPlayerTimes();
                    playingTime = playerTimes.get("PlayingTime");
                    lastLogin = playerTimes.get("LastLogin");
                    
                    // Load the player's PVP Details (kill count/death count)
                    final HashMap<String, Integer> playerPVPDetails = PlayerFile.getPlayerPVPDetails();
                    killCount = playerPVPDetails.get("KillCount"); // Gets the players total kill count
                    deathCount = playerPVPDetails.get("DeathCount"); // Gets the players total death count
            }
        }
        
		    /**
    			 * Save profile.
    		 */
    		public void saveProfile(){        
            // Each part is written separately. In file mode every setter saves on its own, so a
            // failure in one part does not stop the others. A profile that failed to load is not
            // written, so the stored data keeps its values.
            if (loadFailed) {
                    return;
            }
            if (DatabaseHandler.isConMySQL()){
                    final PlayerDatabaseHandler PlayerRecord = new PlayerDatabaseHandler(pname);
                    PlayerRecord.setPlayerLevels(levels);
                    PlayerRecord.setPlayerExp(xp);
                    PlayerRecord.setPlayerMultipliers(multipliers);
                    PlayerRecord.setPlayerToggles(HiscoreToggle, FireworkToggle, ExpMessageToggle);
                    PlayerRecord.setPlayerTimes(playingTime, lastLogin);
                    PlayerRecord.setPlayerPVPDetails(killCount, deathCount);
            }else{
                    final PlayerFileHandler PlayerFile = new PlayerFileHandler(pname,new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()+File.separator+"Data"+File.separator+pname + ".yml"));
                    PlayerFile.setPlayerLevels(levels);
                    PlayerFile.setPlayerExp(xp);
                    // Multipliers go to the shared Multipliers.yml, and those expired for over a
                    // week are dropped there.
                    PlayerFile.setPlayerMultipliers(multipliers); 
                    PlayerFile.setPlayerToggles(HiscoreToggle, FireworkToggle, ExpMessageToggle);
                    PlayerFile.setPlayerTimes(playingTime, lastLogin);
                    PlayerFile.setPlayerPVPDetails(killCount, deathCount);
            }
        }
}
