/*
 * Wipes a player's stored skill data on admin command. An online player is kicked. Then either
 * their YAML file under Data is deleted or their rows are removed from MoxieSkills_Player_Levels
 * and Moxie_UserInfo, depending on MoxieSkills.DataType.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.database.DatabaseHandler;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModuleResetPlayer {
    /**
     * Returns Data/<name>.yml only when its canonical parent is the canonical Data folder;
     * otherwise, or on an IOException, it returns null.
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
        Player player = null;
        if (Bukkit.getPlayer(PName) != null) {
            player = Bukkit.getPlayer(PName);
        }
        if (MoxieSkills.DataType.equalsIgnoreCase("yml")) {
            File nf = getDataFile(PName);
            if (nf == null || !nf.exists()) {
                sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("nameerrormessage")));
                return;
            }
            // The kick comes only after the file is found, so a name with no data file disconnects
            // no one.
            if(player != null)
                player.kickPlayer(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("resetplayerkickmessage")));
            nf.delete();
            sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("resetplayersuccessful")));
        } else {
            // On this path the kick comes before anything is checked. A DELETE that matches no
            // rows still succeeds, so an unknown name is reported as reset.
            if(player != null)
                player.kickPlayer(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("resetplayerkickmessage")));
            //Escape the name before it goes into the SQL text
            String escapedName = PName.replace("\\", "\\\\").replace("'", "''");
            try {
                // The two deletes run separately. If the second throws after the first succeeded,
                // the levels row is gone but the sender sees the SQL error message.
                DatabaseHandler.ExecuteStatement("DELETE FROM MoxieSkills_Player_Levels WHERE Name='" + escapedName + "'");
                DatabaseHandler.ExecuteStatement("DELETE FROM Moxie_UserInfo WHERE Name='" + escapedName + "'");
                sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("resetplayersuccessful")));
            } catch (SQLException e) {
                sender.sendMessage(LanguageHandler.formatKeyColours(LanguageHandler.selectKey("sqlerrormessage")));
            }
        }
    }
}
