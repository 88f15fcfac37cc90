/*
 * Adds to or sets one skill level for a player named by an admin. Both entry points validate the
 * skill and update the cached profile when the player is online. They then write the stored
 * record, either a YAML file under the plugin's Data folder or a row in MoxieSkills_Player_Levels,
 * as chosen by MoxieSkills.DataType. The SQL path first reads the row with a prepared query to
 * confirm it exists and, when adding, to get the current value.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.database.DatabaseHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleChangePlayerSkillLevel {
    /**
     * Builds Data/<name>.yml and returns null unless its canonical parent is exactly the canonical
     * Data folder, so a name such as "../x" or "a/b" is refused. An IOException while resolving
     * also gives null. Whether the file exists is left to the caller.
     */
    private static File getDataFile(String PName) {
        File dataFolder = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data");
        File nf = new File(dataFolder, PName + ".yml");
        try {
            File parent = nf.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(dataFolder.getCanonicalFile()))
                return null;
        } catch (IOException e) {
            return null;
        }
        return nf;
    }

    public static void runGiveMethod(CommandSender sender, String PName, String skillName, Integer toGiveLevel) {
        TSkill skill = TSkill.getSkill(skillName);
        // ALL is refused as well as unknown names; the level listings elsewhere also skip it.
        if (skill == null || skill == TSkill.ALL) {
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("skillnameerrormessage")));
            return;
        }
        //Update data if player is online
        if (Bukkit.getPlayer(PName) != null) {
            MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(Bukkit.getPlayer(PName));
            moxiePlayer.getProfile().setSkillLvl(skill, moxiePlayer.getProfile().getSkillLvl(skill) + toGiveLevel);
        }
        if (MoxieSkills.DataType.equalsIgnoreCase("yml")) {
            File nf = getDataFile(PName);
            if (nf == null || !nf.exists()) {
                sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("nameerrormessage")));
                return;
            }
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
            // Keys are "<SkillName>.level", as PlayerFileHandler stores them, and a missing key reads as 0.
            cfg.set((TSkill.getSkillName(skill)) + ".level", cfg.getInt((TSkill.getSkillName(skill)) + ".level") + toGiveLevel);
            try {
                // A failed save is only printed as a stack trace, and the sender still gets the
                // update message.
                cfg.save(nf);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playerprofileupdate")));
        } else {
            // Closing the connection also closes its statement and result set.
            try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
                // The skill name is concatenated into the column name, while the player name is
                // bound as a parameter.
                PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + TSkill.getSkillName(skill) + "_Level FROM MoxieSkills_Player_Levels WHERE Name=?");
                QueryStatement.setString(1, PName);
                ResultSet rs = QueryStatement.executeQuery();
                if (rs.next()) {
                    // The new value is the stored value plus the amount, so 12 + 3 writes 15, and
                    // a SQL NULL reads as 0. The name is inlined with backslashes doubled and
                    // single quotes doubled, so O'Neil becomes O''Neil.
                    DatabaseHandler.ExecuteStatement("UPDATE MoxieSkills_Player_Levels SET " + TSkill.getSkillName(skill) + "_Level=" + (rs.getInt(TSkill.getSkillName(skill) + "_Level") + toGiveLevel) + " WHERE Name='" + PName.replace("\\", "\\\\").replace("'", "''") + "'");
                    sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playerprofileupdate")));
                } else {
                    sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("nameerrormessage")));
                }
            } catch (SQLException e) {
                sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("sqlerrormessage")));
            }
        }
    }

    public static void runSetMethod(CommandSender sender, String PName, String skillName, Integer toSetLevel) {
        TSkill skill = TSkill.getSkill(skillName);
        if (skill == null || skill == TSkill.ALL) {
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("skillnameerrormessage")));
            return;
        }
        // Negative levels are rejected only on this path; zero is allowed.
        if(toSetLevel < 0) {
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("numbererrormessage")));
            return;
        }
        //Update data if player is online
        if (Bukkit.getPlayer(PName) != null) {
            MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(Bukkit.getPlayer(PName));
            // The online cache is overwritten before the stored record is checked, as in the add
            // path.
            moxiePlayer.getProfile().setSkillLvl(skill, toSetLevel);
        }
        if (MoxieSkills.DataType.equalsIgnoreCase("yml")) {
            File nf = getDataFile(PName);
            if (nf == null || !nf.exists()) {
                sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("nameerrormessage")));
                return;
            }
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
            cfg.set((TSkill.getSkillName(skill)) + ".level", toSetLevel);
            try {
                cfg.save(nf);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playerprofileupdate")));
        } else {
            // Closing the connection also closes its statement and result set.
            try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
                PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + TSkill.getSkillName(skill) + "_Level FROM MoxieSkills_Player_Levels WHERE Name=?");
                QueryStatement.setString(1, PName);
                ResultSet rs = QueryStatement.executeQuery();
                if (rs.next()) {
                    // The row read above only confirms that the player exists; its value is
                    // ignored and the level is written directly.
                    DatabaseHandler.ExecuteStatement("UPDATE MoxieSkills_Player_Levels SET " + TSkill.getSkillName(skill) + "_Level=" + toSetLevel + " WHERE Name='" + PName.replace("\\", "\\\\").replace("'", "''") + "'");
                    sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("playerprofileupdate")));
                } else {
                    sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("nameerrormessage")));
                }
            } catch (SQLException e) {
                sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("sqlerrormessage")));
            }
        }
    }
}
