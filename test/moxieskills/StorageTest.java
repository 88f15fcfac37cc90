/*
 * Integration tests for how the plugin keeps profiles, levels, toggles and multipliers, mostly in
 * a MySQL database and once in YAML files. Each test builds a Server for its own schema name and
 * feeds it scripted lines through run. It then checks the captured output or reads stored rows
 * back with the static sql helper. Several tests change rows directly between two runs of the same
 * server, which proves that a later join loads what storage holds rather than what was in memory.
 * Some assertions include the enable or disable line to pin down exactly what was printed just
 * before it.
 */
package moxieskills;

import static moxieskills.Server.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StorageTest {
    /**
     * Milliseconds in one day, used to backdate multiplier expiry times; the 1000L operand makes
     * the final product a long.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    void mysqlEnableMakesTheThreeTables() throws Exception {
        // A run with no scripted lines still starts the plugin, so the output here holds the
        // startup messages alone.
        String out = Server.mysql("moxie_enable").run();
        assertTrue(out.contains("[INFO] [MoxieSkills] Connection with MySQL database successfully established.\nMoxieSkills is enabled."));
        // The empty database argument runs the count without choosing a schema, and the count is
        // filtered by table_schema instead.
        assertEquals("3", sql("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'moxie_enable'", ""));
    }

    @Test
    void mysqlWrongPasswordIsReported() throws Exception {
        Server server = Server.mysql("moxie_password");
        // The config keeps the same host, port and database but gives a wrong password, so only
        // the credentials differ from a working setup.
        server.write("config.yml", "Data:\n  Type: mysql\n  Hostname: localhost\n  Port: 3306\n  Database: moxie_password\n  User: root\n  Pass: wrong\n");
        assertTrue(server.run().contains("[SEVERE] [MoxieSkills] Error connecting to MySQL! Check your settings!"));
    }

    @Test
    void mysqlQuitAndStopSaveTheRowsAndJoinLoadsThem() throws Exception {
        Server server = Server.mysql("moxie_profile");
        // Steve earns 5.0 Mining for coal ore and turns fireworks off before quitting. Alex never
        // quits, so his row can only come from the save at the end of the run.
        server.run("join Steve", "break Steve COAL_ORE IRON_PICKAXE", "Steve: /moxieplayer toggle firework false", "quit Steve", "join Alex");
        assertEquals("5.0", sql("SELECT Mining_Exp FROM MoxieSkills_Player_Levels WHERE Name = 'Steve'", "moxie_profile"));
        assertEquals("0", sql("SELECT FireworkToggle FROM Moxie_UserInfo WHERE Name = 'Steve'", "moxie_profile"));
        assertEquals("1", sql("SELECT Attack_Level FROM MoxieSkills_Player_Levels WHERE Name = 'Alex'", "moxie_profile"));
        // The level is changed under the server between runs, so the next join must read it from
        // the database, while the 5.0 experience stays from the earlier save.
        sql("UPDATE MoxieSkills_Player_Levels SET Mining_Level = 7 WHERE Name = 'Steve'", "moxie_profile");
        String out = server.run("join Steve", "Steve: /moxieplayer levels 2", "fish Steve CAUGHT_FISH", "fish Steve CAUGHT_FISH");
        assertTrue(out.contains("[Steve] Mining 7 Level(s) -> XP: 5.0/320.0"));
        assertTrue(out.contains("[Steve] You gained 1 level(s) in Fishing!"));
        // The second catch levels Fishing up, so a missing firework line shows that the stored
        // toggle of 0 was loaded.
        assertFalse(out.contains("Firework"));
    }

    @Test
    void mysqlKillAndDeathCountsAreKeptOverAJoin() throws Exception {
        Server server = Server.mysql("moxie_pvp");
        server.run("join Steve", "quit Steve");
        // The counters are set in the row only, so the next join has to read them and the quit
        // after it has to write them back unchanged.
        sql("UPDATE Moxie_UserInfo SET KillCount = 4, DeathCount = 2 WHERE Name = 'Steve'", "moxie_pvp");
        server.run("join Steve", "quit Steve");
        assertEquals("4", sql("SELECT KillCount FROM Moxie_UserInfo WHERE Name = 'Steve'", "moxie_pvp"));
        assertEquals("2", sql("SELECT DeathCount FROM Moxie_UserInfo WHERE Name = 'Steve'", "moxie_pvp"));
        // A profile that fails to load, here for a missing column, is not saved over the row.
        sql("ALTER TABLE Moxie_UserInfo RENAME COLUMN PlayingTime TO PlayTime", "moxie_pvp");
        server.run("join Steve", "quit Steve");
        assertEquals("4", sql("SELECT KillCount FROM Moxie_UserInfo WHERE Name = 'Steve'", "moxie_pvp"));
    }

    @Test
    void mysqlHiscoresLeaveOutHiddenPlayers() throws Exception {
        Server server = Server.mysql("moxie_hiscores");
        // Bob hides himself from the hiscores. All three players get rows by the end of the run,
        // and the updates below are what the next run's hiscore query sees.
        server.run("join Steve", "join Alex", "join Bob", "Bob: /moxieplayer toggle hiscore false");
        sql("UPDATE MoxieSkills_Player_Levels SET Fishing_Level = 4 WHERE Name = 'Alex'", "moxie_hiscores");
        sql("UPDATE MoxieSkills_Player_Levels SET Fishing_Level = 9 WHERE Name = 'Bob'", "moxie_hiscores");
        // Bob at 9 is left out and Steve at level 1 ranks second, so asking for three entries
        // lists two while the header still says Top 3.
        String out = server.run("join Steve", "Steve: /moxieskills hiscores s:fishing n:3");
        assertTrue(out.contains("[Steve] ----- MoxieSkills - Fishing - Top 3 -----\n[Steve] \n[Steve] # 1: Alex - 4\n[Steve] # 2: Steve - 1\nMoxieSkills"));
    }

    @Test
    void mysqlAdminCommandsWorkOnTheRowsOfAnOfflinePlayer() throws Exception {
        Server server = Server.mysql("moxie_admin");
        // A user with two connections at a time: a command that leaves one open makes the next fail.
        sql("DROP USER IF EXISTS moxie_admin", "");
        sql("CREATE USER moxie_admin WITH MAX_USER_CONNECTIONS 2", "");
        sql("GRANT ALL ON moxie_admin.* TO moxie_admin", "");
        // Pass: '' gives an empty password, which matches the CREATE USER above because it sets
        // none.
        server.write("config.yml", "Data:\n  Type: mysql\n  Hostname: localhost\n  Port: 3306\n  Database: moxie_admin\n  User: moxie_admin\n  Pass: ''\n");
        // Steve is offline for every admin command, so each one works on his rows: setlevel makes
        // 10, givelevel adds 3 to reach 13, and viewlevels reads the result back.
        String out = server.run("join Steve", "quit Steve", "/moxieadmin setlevel Steve mining 10", "/moxieadmin givelevel Steve mining 3",
                "/moxieadmin viewlevels Steve", "/moxieadmin setlevel Nobody mining 10");
        // There are two confirmations, one for setlevel and one for givelevel, while the setlevel
        // for the unknown name prints the not-found line instead.
        assertEquals(2, CommandsTest.count(out, "[Console] The player's profile has been updated."));
        assertTrue(out.contains("[Console] Mining: 13\n"));
        assertTrue(out.contains("[Console] No player of that name was found."));
        assertEquals("13", sql("SELECT Mining_Level FROM MoxieSkills_Player_Levels WHERE Name = 'Steve'", "moxie_admin"));
    }

    @Test
    void mysqlResetplayerKicksThePlayerAndDeletesTheRows() throws Exception {
        Server server = Server.mysql("moxie_reset");
        String out = server.run("join Steve", "/moxieadmin resetplayer Steve");
        // The kick, the leave and the confirmation appear in this order, so the player is gone
        // before the reset is reported.
        assertTrue(out.contains("Steve was kicked: Your skills have been reset; please join again.\nSteve left the game\n[Console] The player has been reset."));
        // A null result means the query found no row, which proves the row was deleted from each
        // table.
        assertNull(sql("SELECT Name FROM Moxie_UserInfo WHERE Name = 'Steve'", "moxie_reset"));
        assertNull(sql("SELECT Name FROM MoxieSkills_Player_Levels WHERE Name = 'Steve'", "moxie_reset"));
    }

    @Test
    void mysqlMultipliersAreKeptWithTheirPlayerOverARestart() throws Exception {
        Server server = Server.mysql("moxie_multipliers");
        // The one-hour mining multiplier of 2 should still be stored, as ID 1, once Steve quits.
        server.run("join Steve", "/moxieadmin givemultiplier mining 1h Steve 2", "quit Steve");
        long now = System.currentTimeMillis();
        // ID 7 expired eight days ago and ID 8 two days ago. Afterwards only 7 is gone, so the
        // older expired entry is dropped while the recent one is kept.
        sql("INSERT INTO Moxie_Multipliers VALUES (7, 'Fishing', 3, 'player:Steve', " + (now - 8 * DAY) + ")", "moxie_multipliers");
        sql("INSERT INTO Moxie_Multipliers VALUES (8, 'Fishing', 4, 'player:Steve', " + (now - 2 * DAY) + ")", "moxie_multipliers");
        // Stone is worth 1.0, so the +2.0 shows that the reloaded multiplier of 2 was applied. The
        // new fishing multiplier takes ID 9, the one after 8.
        String out = server.run("join Steve", "join Alex", "/moxieadmin givemultiplier fishing 1h Steve 1.5", "break Steve STONE IRON_PICKAXE",
                "Alex: /moxieplayer multipliers");
        assertTrue(out.contains("[Steve] +2.0 Mining XP"));
        // Alex's list is empty, so multipliers given to Steve are not shown to another player.
        assertTrue(out.contains("[Alex] ----- MoxieSkills - Multipliers -----\n[Alex] \nMoxieSkills is disabled."));
        // GROUP_CONCAT joins the remaining IDs in ascending order into one string.
        assertEquals("1 8 9", sql("SELECT GROUP_CONCAT(ID ORDER BY ID SEPARATOR ' ') FROM Moxie_Multipliers", "moxie_multipliers"));
    }

    @Test
    void fileMultipliersAreKeptWithTheirPlayerOverARestart() throws Exception {
        Server server = new Server();
        server.run("join Steve", "/moxieadmin givemultiplier mining 1h Steve 2", "quit Steve");
        long now = System.currentTimeMillis();
        // Appends two expired Fishing entries with the keys skill, receiver, quantifier and
        // expirydate to the file that the first run saved, mirroring IDs 7 and 8 of the MySQL
        // test.
        server.write("Multipliers.yml", Files.readString(server.file("Multipliers.yml").toPath())
                + "'7':\n  skill: Fishing\n  receiver: player:Steve\n  quantifier: 3.0\n  expirydate: " + (now - 8 * DAY) + "\n"
                + "'8':\n  skill: Fishing\n  receiver: player:Steve\n  quantifier: 4.0\n  expirydate: " + (now - 2 * DAY) + "\n");
        String out = server.run("join Steve", "join Alex", "/moxieadmin givemultiplier fishing 1h Steve 1.5", "break Steve STONE IRON_PICKAXE",
                "Alex: /moxieplayer multipliers");
        assertTrue(out.contains("[Steve] +2.0 Mining XP"));
        assertTrue(out.contains("[Alex] ----- MoxieSkills - Multipliers -----\n[Alex] \nMoxieSkills is disabled."));
        // getKeys(false) lists only the top-level IDs: 7 is removed, 8 is kept and the new
        // multiplier takes 9.
        assertEquals("[1, 8, 9]", server.yml("Multipliers.yml").getKeys(false).toString());
        assertEquals("player:Steve", server.yml("Multipliers.yml").getString("9.receiver"));
    }
}
