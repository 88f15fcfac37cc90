/*
 * Reads and writes the stored data of one player, identified by the name passed to the
 * constructor, in the Moxie_UserInfo, MoxieSkills_Player_Levels and Moxie_Multipliers tables. Each
 * getter opens a connection, runs one SELECT filtered by that name and copies the columns into a
 * map. Each setter builds an UPDATE, INSERT or DELETE and hands it to
 * DatabaseHandler.ExecuteStatement. Skill columns come from every TSkill except ALL, so the enum
 * and the table schema must stay in step. All of it relies on the static MySQL URL and credentials
 * on MoxieSkills having been loaded first.
 */
package main.java.gmail.olliehayes96.moxieskills.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

public class PlayerDatabaseHandler {
    /**
     * The player name used in every Name=? clause. Multiplier lookups prefix it with "player:".
     */
    private String PName = "";

    public PlayerDatabaseHandler(String PName) {
        this.PName = PName;
    }

    public HashMap<TSkill, Integer> getPlayerLevels() throws SQLException {
        String PlayerLevels = "";
        // Builds the column list. For skills named A and B this gives "A_Level, B_Level, " before
        // trimming.
        for (TSkill skill : TSkill.values()) {
            if (skill != TSkill.ALL)
                PlayerLevels += TSkill.getSkillName(skill) + "_Level, ";
        }
        // Drops the trailing ", ". This needs at least one skill besides ALL; otherwise the end
        // index would be negative.
        PlayerLevels = PlayerLevels.substring(0, PlayerLevels.length() - 2);
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + PlayerLevels + " FROM MoxieSkills_Player_Levels WHERE Name=?");
            QueryStatement.setString(1, PName);
            ResultSet rs = QueryStatement.executeQuery();
            // Only the first row is read, and the result of next() is not checked, so a row for
            // this name must already exist.
            rs.next();
            HashMap<TSkill, Integer> levels = new HashMap<TSkill, Integer>();
            // A SQL NULL level comes back from getInt as 0.
            for (TSkill skill : TSkill.values()) {
                if (skill != TSkill.ALL)
                    levels.put(skill, rs.getInt(TSkill.getSkillName(skill) + "_Level"));
            }
            QueryStatement.close();
            return levels;
        }
    }

    /**
     * Mirrors getPlayerLevels for the _Exp columns. NULL values read as 0.0.
     */
    public HashMap<TSkill, Double> getPlayerExp() throws SQLException {
        String PlayerExp = "";
        for (TSkill skill : TSkill.values()) {
            if (skill != TSkill.ALL)
                PlayerExp += TSkill.getSkillName(skill) + "_Exp, ";
        }
        PlayerExp = PlayerExp.substring(0, PlayerExp.length() - 2);
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + PlayerExp + " FROM MoxieSkills_Player_Levels WHERE Name=?");
            QueryStatement.setString(1, PName);
            ResultSet rs = QueryStatement.executeQuery();
            rs.next();
            HashMap<TSkill, Double> xp = new HashMap<TSkill, Double>();
            for (TSkill skill : TSkill.values()) {
                if (skill != TSkill.ALL)
                    xp.put(skill, rs.getDouble(TSkill.getSkillName(skill) + "_Exp"));
            }
            QueryStatement.close();
            return xp;
        }
    }

    /**
     * The TINYINT(1) flags are read with getBoolean, so 0 gives false, 1 gives true and NULL gives
     * false. The map keys match the column names.
     */
    public HashMap<String, Boolean> getPlayerToggles() throws SQLException {
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT HiScoreToggle, FireworkToggle, ExpMessageToggle FROM Moxie_UserInfo WHERE Name=?");
            QueryStatement.setString(1, PName);
            ResultSet rs = QueryStatement.executeQuery();
            rs.next();
            HashMap<String, Boolean> playerToggles = new HashMap<String, Boolean>();
            playerToggles.put("HiScoreToggle", rs.getBoolean("HiScoreToggle"));
            playerToggles.put("FireworkToggle", rs.getBoolean("FireworkToggle"));
            playerToggles.put("ExpMessageToggle", rs.getBoolean("ExpMessageToggle"));
            QueryStatement.close();
            return playerToggles;
        }
    }

    /**
     * Returns the stored PlayingTime and LastLogin BIGINTs, keyed by column name, in whatever
     * units setPlayerTimes was given. NULL reads as 0.
     */
    public HashMap<String, Long> getPlayerTimes() throws SQLException {
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT PlayingTime, LastLogin FROM Moxie_UserInfo WHERE Name=?");
            QueryStatement.setString(1, PName);
            ResultSet rs = QueryStatement.executeQuery();
            rs.next();
            HashMap<String, Long> PlayerTimes = new HashMap<String, Long>();
            PlayerTimes.put("PlayingTime", rs.getLong("PlayingTime"));
            PlayerTimes.put("LastLogin", rs.getLong("LastLogin"));
            QueryStatement.close();
            return PlayerTimes;
        }
    }

    /**
     * Returns the kill and death counts keyed by column name. NULL reads as 0.
     */
    public HashMap<String, Integer> getPlayerPVPDetails() throws SQLException {
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT KillCount, DeathCount FROM Moxie_UserInfo WHERE Name=?");
            QueryStatement.setString(1, PName);
            ResultSet rs = QueryStatement.executeQuery();
            rs.next();
            HashMap<String, Integer> PlayerPVPDetails = new HashMap<String, Integer>();
            PlayerPVPDetails.put("KillCount", rs.getInt("KillCount"));
            PlayerPVPDetails.put("DeathCount", rs.getInt("DeathCount"));
            QueryStatement.close();
            return PlayerPVPDetails;
        }
    }

    /**
     * Collects every multiplier row whose Receiver is "player:" plus this name. Unlike the other
     * getters, having no rows is fine here and gives an empty map.
     */
    public HashMap<Integer, Multiplier> getPlayerMultipliers() throws SQLException {
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT * FROM Moxie_Multipliers WHERE Receiver=?");
            QueryStatement.setString(1, "player:" + PName);
            ResultSet rs = QueryStatement.executeQuery();
            HashMap<Integer, Multiplier> multipliers = new HashMap<Integer, Multiplier>();
            // Map keys are a running 0-based index in result order, not the row ID. The ID is
            // passed into each Multiplier instead.
            Integer counter = 0;
            while (rs.next()) {
                // The third constructor argument is fixed at 0L. JDBC matches column labels
                // without regard to case, so "quantifier" and "receiver" read the Quantifier and
                // Receiver columns.
                Multiplier multiplier = new Multiplier(TSkill.getSkill(rs.getString("Skill")), rs.getLong("ExpiryDate"), 0L, rs.getDouble("quantifier"), rs.getString("receiver"), rs.getLong("ID"));
                multipliers.put(counter, multiplier);
                counter++;
            }
            QueryStatement.close();
            return multipliers;
        }
    }

    /**
     * Writes every level column in one UPDATE. Values are joined into the SQL text, so a skill
     * missing from the map becomes "A_Level=null", which stores NULL. Only the name is bound as a
     * parameter.
     */
    public void setPlayerLevels(Map<TSkill, Integer> playerLevels) {
        String PlayerLevels = "";
        for (TSkill skill : TSkill.values()) {
            if (skill != TSkill.ALL)
                PlayerLevels += TSkill.getSkillName(skill) + "_Level=" + playerLevels.get(skill) + ", ";
        }
        // Trims the trailing ", " in the same way the getters do.
        PlayerLevels = PlayerLevels.substring(0, PlayerLevels.length() - 2);
        try {
            // A SQLException is printed, not thrown, so the caller gets no signal of failure.
            DatabaseHandler.ExecuteStatement("UPDATE MoxieSkills_Player_Levels SET " + PlayerLevels + " WHERE Name=?", PName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setPlayerLevels for the _Exp columns. A missing skill again writes NULL.
     */
    public void setPlayerExp(Map<TSkill, Double> playerExp) {
        String PlayerExp = "";
        for (TSkill skill : TSkill.values()) {
            if (skill != TSkill.ALL)
                PlayerExp += TSkill.getSkillName(skill) + "_Exp=" + playerExp.get(skill) + ", ";
        }
        PlayerExp = PlayerExp.substring(0, PlayerExp.length() - 2);
        try {
            DatabaseHandler.ExecuteStatement("UPDATE MoxieSkills_Player_Levels SET " + PlayerExp + " WHERE Name=?", PName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Booleans are joined in as the literals true and false, which MySQL stores in TINYINT(1)
     * as 1 and 0. A null argument writes NULL.
     */
    public void setPlayerToggles(Boolean hiScoreToggle, Boolean fireworkToggle, Boolean expMessageToggle) {
        try {
            DatabaseHandler.ExecuteStatement("UPDATE Moxie_UserInfo SET HiScoreToggle=" + hiScoreToggle + ", FireworkToggle=" + fireworkToggle + ", ExpMessageToggle=" + expMessageToggle + " WHERE Name=?", PName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both values are joined into the SQL text, and only the name is bound.
     */
    public void setPlayerTimes(Long playingTime, Long lastLogin) {
        try {
            DatabaseHandler.ExecuteStatement("UPDATE Moxie_UserInfo SET PlayingTime=" + playingTime + ", LastLogin=" + lastLogin + " WHERE Name=?", PName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both counts are joined into the SQL text. A null argument writes NULL.
     */
    public void setPlayerPVPDetails(Integer killCount, Integer deathCount) {
        try {
            DatabaseHandler.ExecuteStatement("UPDATE Moxie_UserInfo SET KillCount=" + killCount + ", DeathCount=" + deathCount + " WHERE Name=?", PName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each multiplier's row, keyed by its global ID, is inserted where it is missing and then
     * updated, or deleted once expired. The map itself is not modified.
     */
    public void setPlayerMultipliers(Map<Integer, Multiplier> playerMultipliers) {
        // Only the map's values are used, and its keys are ignored.
        for (Multiplier multiplier : playerMultipliers.values()) {
            Long expirydate = multiplier.getExpiryDate();
            // Multipliers are kept for one week past their expiry date, then deleted
            if (System.currentTimeMillis() < expirydate + 604800000L) {
                Long ID = multiplier.getGlobalId();
                String Receiver = multiplier.getReceiver();
                Double Quantifier = multiplier.getQuantifier();
                String skill = TSkill.getSkillName(multiplier.getSkill());
                try {
                    // INSERT IGNORE leaves an existing row with the same ID as it is, so the
                    // following UPDATE is what refreshes it. Together the two statements act as an
                    // upsert.
                    DatabaseHandler.ExecuteStatement("INSERT IGNORE INTO Moxie_Multipliers (ID, Skill, Quantifier, Receiver, ExpiryDate) VALUES (?, ?, ?, ?, ?)", ID, skill, Quantifier, Receiver, expirydate);
                    // Quantifier, expiry and ID are joined into the SQL text while skill and
                    // receiver are bound. The bound values must keep this order to match the two
                    // placeholders.
                    DatabaseHandler.ExecuteStatement("UPDATE Moxie_Multipliers SET Skill=?, Quantifier=" + Quantifier + ", Receiver=?, ExpiryDate=" + expirydate + " WHERE ID=" + ID + "", skill, Receiver);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                // Deletes by ID whether or not the row exists, and the map entry is left in place.
                try {
                    DatabaseHandler.ExecuteStatement("DELETE FROM Moxie_Multipliers WHERE ID=" + multiplier.getGlobalId() + "");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
