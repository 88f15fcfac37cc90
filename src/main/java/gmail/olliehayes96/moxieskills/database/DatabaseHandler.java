/*
 * Holds the MySQL connection settings and the table schema for the plugin. Credentials and URL
 * live in static fields on MoxieSkills, and every query here and in the player handler reads them.
 * dbStartup must run first: it copies the host, port, database, user and password from the plugin
 * config into those fields, tries one connection, and on success creates the tables. Each database
 * call opens its own DriverManager connection and closes it before returning, so no connection is
 * shared between calls. The static ExecuteStatement overloads run one update statement each, with
 * or without positional parameters.
 */
package main.java.gmail.olliehayes96.moxieskills.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

public class DatabaseHandler {
    private MoxieSkills plugin;
    public DatabaseHandler(MoxieSkills instance) {
        plugin = instance;
    }

    /**
     * Returns true when the configured data type is "database" or "mysql", ignoring case. Any
     * other value means MySQL storage is not selected.
     */
    public static Boolean isConMySQL() {
        if (MoxieSkills.DataType.equalsIgnoreCase("database") || MoxieSkills.DataType.equalsIgnoreCase("mysql")) {
            return true;
        }
        return false;
    }

    /**
     * The order matters: settings must be loaded before the ping, and tables are created only
     * after the ping succeeds. A connection failure is logged and the method returns without
     * touching the schema. Errors from table creation are printed but not passed on.
     */
    public void dbStartup() {
        loadDatabaseSettings();
        try {
            pingConnection();
            plugin.getLogger().log(Level.INFO, "Connection with MySQL database successfully established.");
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Error connecting to MySQL! Check your settings!");
            return;
        }
        try {
            CreateTables();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void loadDatabaseSettings() {
        String user = plugin.getConfig().getString("Data.User");
        String pass = plugin.getConfig().getString("Data.Pass");
        String url = "jdbc:mysql://" + plugin.getConfig().getString("Data.Hostname") + ":" + plugin.getConfig().getInt("Data.Port") + "/" + plugin.getConfig().getString("Data.Database");
        MoxieSkills.MysqlUser = user;
        MoxieSkills.MysqlPass = pass;
        MoxieSkills.MysqlUrl = url;
    }

    /**
     * The real test is whether getConnection throws SQLException. The returned flag only reports
     * whether the newly opened connection already said it was closed, and dbStartup ignores it.
     */
    public boolean pingConnection() throws SQLException {
        Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass);
        boolean check = conn.isClosed();
        conn.close();
        if (check) {
            return true;
        }
        return false;
    }

    /**
     * IF NOT EXISTS lets every startup run this while leaving existing tables and data as they
     * are. Moxie_UserInfo is created first because the levels table's foreign key refers to its
     * Name column.
     */
    public void CreateTables() throws SQLException {
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement UpdateStatement1 = conn.prepareStatement("CREATE TABLE IF NOT EXISTS Moxie_UserInfo(Name varchar(255) NOT NULL, "
                    + "HiScoreToggle TINYINT(1), FireworkToggle TINYINT(1), ExpMessageToggle TINYINT(1), PlayingTime BIGINT, LastLogin BIGINT, KillCount INT, DeathCount INT, "
                    + "PRIMARY KEY (Name))");
            UpdateStatement1.executeUpdate();
            UpdateStatement1.close();
            // There is one Level/Exp column pair per skill. These names must match what
            // PlayerDatabaseHandler builds from TSkill.getSkillName(skill) plus "_Level" or
            // "_Exp".
            PreparedStatement UpdateStatement2 = conn.prepareStatement("CREATE TABLE IF NOT EXISTS MoxieSkills_Player_Levels("
                    + "Name varchar(255) NOT NULL, "
                    + "Agility_Level INT, Agility_Exp DOUBLE, "
                    + "Archery_Level INT, Archery_Exp DOUBLE, "
                    + "Attack_Level INT, Attack_Exp DOUBLE, "
                    + "Cooking_Level INT, Cooking_Exp DOUBLE, "
                    + "Constitution_Level INT, Constitution_Exp DOUBLE, "
                    + "Crafting_Level INT, Crafting_Exp DOUBLE, "
                    + "Defence_Level INT, Defence_Exp DOUBLE, "
                    + "Enchanting_Level INT, Enchanting_Exp DOUBLE, "
                    + "Fishing_Level INT, Fishing_Exp DOUBLE, "
                    + "Mining_Level INT, Mining_Exp DOUBLE, "
                    + "Smelting_Level INT, Smelting_Exp DOUBLE, "
                    + "Strength_Level INT, Strength_Exp DOUBLE, "
                    + "Swimming_Level INT, Swimming_Exp DOUBLE, "
                    + "Woodcutting_Level INT, Woodcutting_Exp DOUBLE, "
                    + "Herblore_Level INT, Herblore_Exp DOUBLE, "
                    + "PRIMARY KEY (Name), "
                    + "FOREIGN KEY (Name) REFERENCES Moxie_UserInfo(Name))");
            UpdateStatement2.executeUpdate();
            UpdateStatement2.close();
            // Rows are keyed by the multiplier's ID. PlayerDatabaseHandler looks up Receiver
            // values of the form "player:" followed by a name.
            PreparedStatement UpdateStatement3 = conn.prepareStatement("CREATE TABLE IF NOT EXISTS Moxie_Multipliers("
                    + "ID BIGINT, Skill varchar(16), Quantifier DOUBLE, Receiver varchar(255), ExpiryDate BIGINT, "
                    + "PRIMARY KEY (ID))");
            UpdateStatement3.executeUpdate();
            UpdateStatement3.close();
        }
    }

    /**
     * Runs one update on its own connection. Try-with-resources closes the connection even when
     * the update throws.
     */
    public static void ExecuteStatement(String sql) throws SQLException {
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement UpdateStatement = conn.prepareStatement(sql);
            UpdateStatement.executeUpdate();
            UpdateStatement.close();
        }
    }

    // Binds the given values to the statement's ? placeholders in order
    public static void ExecuteStatement(String sql, Object... params) throws SQLException {
        try (Connection conn = DriverManager.getConnection(MoxieSkills.MysqlUrl, MoxieSkills.MysqlUser, MoxieSkills.MysqlPass)) {
            PreparedStatement UpdateStatement = conn.prepareStatement(sql);
            // JDBC parameter indexes start at 1, hence i + 1.
            for (int i = 0; i < params.length; i++) {
                UpdateStatement.setObject(i + 1, params[i]);
            }
            UpdateStatement.executeUpdate();
            UpdateStatement.close();
        }
    }
}
