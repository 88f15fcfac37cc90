/*
 * Shows an admin every skill level of a named player. An online player's levels come from the
 * cached profile. For an offline player they are read from Data/<name>.yml or from their row in
 * MoxieSkills_Player_Levels, depending on MoxieSkills.DataType. Each listing is a localized
 * header, a blank line, then one "Skill: level" line per skill.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleViewPlayerLevels {
    /**
     * Resolves Data/<name>.yml and returns null when its canonical parent is not the canonical
     * Data folder, for example for "../x", or when resolution throws.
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

    public static void runMethod(CommandSender sender, String PName) {
        //Check if the player is online, as only then are they in cache
        if (Bukkit.getPlayer(PName) != null) {
            // The cached map decides which skills are shown and in what order, following the map's
            // iteration. The offline paths instead walk TSkill.values().
            MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(Bukkit.getPlayer(PName));
            Map<TSkill, Integer> levels =  moxiePlayer.getProfile().getSkillLvls();
            sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"), PName + "'s Levels"));
            sender.sendMessage("");
            for(Map.Entry<TSkill, Integer> entry : levels.entrySet()) {
                // Only this path colours the level gray.
                sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(entry.getKey()) + ": " +
                        ChatColor.GRAY + entry.getValue());
            }
        }
        //The player is offline, therefore their files must be parsed
        else {
            //If using YML
            if (MoxieSkills.DataType.equalsIgnoreCase("yml")) {
                File nf = getDataFile(PName);
                // The header is sent only after the file is found, so a missing player gets just
                // the name error.
                if (nf == null || !nf.exists()) {
                    sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("nameerrormessage")));
                    return;
                }
                FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
                sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"), PName + "'s Levels"));
                sender.sendMessage("");
                // ALL is skipped since it has no level key of its own. A skill missing from the
                // file prints 0 because getInt defaults to 0.
                for(TSkill skill : TSkill.values()) {
                    if(skill != TSkill.ALL)
                        sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + ": " +
                            cfg.getInt(TSkill.getSkillName(skill) + ".level"));
                }
            }
            //MySQL is being used
            else {
                // Closing the connection also closes its statement and result set.
                try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
                    // SELECT * fetches every column, so each skill's <Skill>_Level column can be
                    // read from the one row.
                    PreparedStatement QueryStatement = conn.prepareStatement("SELECT * FROM MoxieSkills_Player_Levels WHERE Name=?");
                    QueryStatement.setString(1, PName);
                    ResultSet rs = QueryStatement.executeQuery();
                    // No row means the player has no stored record, which gets the same name error
                    // as the YAML path.
                    if (rs.next()) {
                        sender.sendMessage(LanguageHandler.formatMenuHeader(LanguageHandler.selectKey("moxieskillsmenuheader"), PName + "'s Levels"));
                        sender.sendMessage("");
                        for(TSkill skill : TSkill.values()) {
                            if(skill != TSkill.ALL)
                                sender.sendMessage(ChatColor.DARK_AQUA + TSkill.getSkillName(skill) + ": " +
                                        rs.getInt(TSkill.getSkillName(skill) + "_Level"));
                        }
                    } else {
                        sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("nameerrormessage")));
                    }
                } catch (SQLException e) {
                    sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("sqlerrormessage")));
                }
            }
        }
    }
}
