package moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Counts non-overlapping occurrences. The text is quoted so that brackets and dots match
     * literally, and limit -1 keeps trailing empty pieces: count("a,b,", ",") splits into "a", "b"
     * and "", which gives 3 - 1 = 2.
     */
    static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void moxieskillsHelpAnswersHelpNoSubcommandAndAnUnknownOne() throws Exception {
        // Help, a bare /moxieskills and an unknown subcommand each print the whole help list, so
        // its skills line turns up three times.
        String out = new Server().run("join Steve", "Steve: /moxieskills help", "Steve: /moxieskills", "Steve: /moxieskills dance");
        assertEquals(3, count(out, "[Steve]  ~ skills [Page #] - View the full skills list."));
    }

    @Test
    void moxieskillsInfo() throws Exception {
        String out = new Server().run("join Steve", "Steve: /moxieskills info");
        assertTrue(out.contains("[Steve] ----- MoxieSkills - About -----\n"));
        assertTrue(out.contains("[Steve] Moxie is a skills plugin that aims to do the following:"));
    }

    @Test
    void moxieskillsSkillsShowsTheGivenPage() throws Exception {
        // Page 2 runs from Smelting to Agility, and "x" is answered with the number message
        // straight after it. Crafting appears nowhere, which shows that neither command printed
        // the page holding it.
        String out = new Server().run("join Steve", "Steve: /moxieskills skills 2", "Steve: /moxieskills skills x");
        assertTrue(out.contains("[Steve] ----- MoxieSkills - Skills 2 -----\n[Steve] Smelting - Smelt ores and other blocks in a furnace.\n"));
        assertTrue(out.contains("[Steve] Agility - Survive falls from a height.\n[Steve] Please give a valid number."));
        assertFalse(out.contains("Crafting"));
    }

    @Test
    void hiscoresRankBySkillLevelWithoutPlayersWhoHideThemselves() throws Exception {
        Server server = new Server();
        // The first run makes the three profiles, has Bob hide himself from the hiscores, and lets
        // all three quit before the console sets their levels as offline players.
        server.run("join Steve", "join Alex", "join Bob", "Bob: /moxieplayer toggle hiscore false", "quit Steve", "quit Alex", "quit Bob",
                "/moxieadmin setlevel Steve mining 5", "/moxieadmin setlevel Alex mining 9", "/moxieadmin setlevel Bob mining 20");
        String out = server.run("join Steve", "Steve: /moxieskills hiscores s:mining n:5", "Steve: /moxieskills hiscores n:x",
                "/moxieskills hiscores");
        // Bob's 20 would head the list, so his absence shows that the toggle worked. The console's
        // own hiscores call is refused because it is not a player.
        assertTrue(out.contains("[Steve] ----- MoxieSkills - Mining - Top 5 -----\n[Steve] \n[Steve] # 1: Alex - 9\n[Steve] # 2: Steve - 5\n"
                + "[Steve] Please give a valid number.\n[Console] That needs a player who is online.\n"));
    }

    @Test
    void moxieadminHelpNeedsOp() throws Exception {
        // Only the op gets the help. Steve gets the permission message and none of the " ~" help
        // lines.
        String out = new Server().run("join Steve", "join Admin op", "Admin: /moxieadmin help", "Steve: /moxieadmin help");
        assertTrue(out.contains("[Admin]  ~ setlevel <Name> <Skill> <Level> - Set a player's skill level."));
        assertTrue(out.contains("[Steve] You do not have permission to use /moxieadmin."));
        assertFalse(out.contains("[Steve]  ~"));
    }

    @Test
    void viewlevelsShowsAnOnlineAndAnOfflinePlayer() throws Exception {
        Server server = new Server();
        // Steve is viewed once online and once after quitting, so the header and Fishing 4 each
        // appear twice. A name with no profile gets the not-found message, and the disable line
        // follows it directly.
        String out = server.run("join Steve", "/moxieadmin setlevel Steve fishing 4", "/moxieadmin viewlevels Steve", "quit Steve",
                "/moxieadmin viewlevels Steve", "/moxieadmin viewlevels Nobody");
        assertEquals(2, count(out, "[Console] ----- MoxieSkills - Steve's Levels -----"));
        assertEquals(2, count(out, "[Console] Fishing: 4\n"));
        assertTrue(out.contains("[Console] No player of that name was found.\nMoxieSkills is disabled."));
    }

    @Test
    void givemultiplierGivesAnOnlinePlayerAMultiplier() throws Exception {
        // The four tries expect, in order: success with a message to Steve, a refusal for the
        // offline name, success for "10q", and the number message for "ten".
        String out = new Server().run("join Steve", "/moxieadmin givemultiplier mining 10m Steve 2", "/moxieadmin givemultiplier mining 10m Nobody 2",
                "/moxieadmin givemultiplier mining 10q Steve 2", "/moxieadmin givemultiplier mining ten Steve 2");
        assertTrue(out.contains("[Console] The multiplier has been given.\n[Steve] You have been given an experience multiplier!\n"
                + "[Console] That needs a player who is online.\n[Console] The multiplier has been given."));
        assertTrue(out.contains("[Console] Please give a valid number."));
    }

    @Test
    void resetplayerKicksThePlayerAndDeletesTheFile() throws Exception {
        Server server = new Server();
        // The first join and quit leave a saved profile. On reset, kickPlayer prints the kick and
        // then quits Steve, so "left the game" comes before the console's confirmation. The second
        // reset finds no profile because the file is gone.
        String out = server.run("join Steve", "quit Steve", "join Steve", "/moxieadmin resetplayer Steve", "/moxieadmin resetplayer Steve");
        assertTrue(out.contains("Steve was kicked: Your skills have been reset; please join again.\nSteve left the game\n[Console] The player has been reset.\n"
                + "[Console] No player of that name was found."));
        assertFalse(server.file("Data/Steve.yml").exists());
    }

    @Test
    void setlevelChangesAnOnlineAndAnOfflinePlayer() throws Exception {
        Server server = new Server();
        // The offline change to mining must reach the file, the bogus skill and -1 must be
        // refused, and the op's herblore change while Steve is online must show on his third
        // levels page.
        String out = server.run("join Steve", "quit Steve", "/moxieadmin setlevel Steve mining 10", "/moxieadmin setlevel Steve bogus 3",
                "/moxieadmin setlevel Steve mining -1", "join Steve", "join Admin op", "Admin: /moxieadmin setlevel Steve herblore 6", "Steve: /moxieplayer levels 3");
        assertTrue(out.contains("[Console] The player's profile has been updated.\n[Console] There is no skill of that name.\n[Console] Please give a valid number."));
        assertTrue(out.contains("[Steve] Herblore 6 Level(s)"));
        // The profile is read after stop, so this checks that the offline mining 10 survived
        // Steve's later session.
        assertEquals(10, server.yml("Data/Steve.yml").getInt("Mining.level"));
    }

    @Test
    void givelevelAddsToAnOnlineAndAnOfflinePlayer() throws Exception {
        Server server = new Server();
        server.run("join Steve", "/moxieadmin setlevel Steve mining 10", "/moxieadmin givelevel Steve mining 3", "quit Steve",
                "/moxieadmin givelevel Steve mining 3", "/moxieadmin givelevel Steve mining x");
        // The 10 set online, plus 3 given online and 3 given offline, makes 16; the "x" amount
        // must change nothing.
        assertEquals(16, server.yml("Data/Steve.yml").getInt("Mining.level"));
    }

    @Test
    void moxieplayerHelp() throws Exception {
        // The bare console /moxieplayer shows the help too, as "[Console]" lines.
        String out = new Server().run("join Steve", "Steve: /moxieplayer help", "/moxieplayer");
        assertTrue(out.contains("[Steve]  ~ toggle firework <true|false> - Toggle fireworks when levelling."));
        assertTrue(out.contains("[Console]  ~ levels [page] - View your full skills list."));
    }

    @Test
    void levelsShowsSixSkillsAPageAndNeedsAPlayer() throws Exception {
        String out = new Server().run("join Steve", "Steve: /moxieplayer levels", "/moxieplayer levels");
        // Page one shows six skills, Attack and Crafting among them, each at level 1 with 0.0 of
        // 20.0 XP. The console, not being a player, is refused.
        assertEquals(6, count(out, " Level(s) -> XP: 0.0/20.0 - ["));
        assertTrue(out.contains("[Steve] Attack 1 Level(s)"));
        assertTrue(out.contains("[Steve] Crafting 1 Level(s)"));
        assertTrue(out.contains("[Console] That needs a player who is online."));
        // A locale that writes a decimal comma does not stop the progress bar.
        Server german = new Server();
        german.options.add("-Duser.language=de");
        // Breaking stone with an iron pickaxe gives 1.0 Mining XP, which page 2 must still write
        // with a point, as "1.0/20.0".
        out = german.run("join Steve", "break Steve STONE IRON_PICKAXE", "Steve: /moxieplayer levels 2");
        assertTrue(out.contains("[Steve] Mining 1 Level(s) -> XP: 1.0/20.0 - ["));
    }

    @Test
    void multipliersListsThePlayersOwn() throws Exception {
        String out = new Server().run("join Steve", "join Alex", "/moxieadmin givemultiplier fishing 1h Steve 1.5", "Steve: /moxieplayer multipliers",
                "Alex: /moxieplayer multipliers");
        // Steve's one multiplier is listed as number 0. Alex has none, so his header and blank
        // line are followed straight by the disable line.
        assertTrue(out.contains("[Steve] 0: Fishing @ 1.5x XP until "));
        assertTrue(out.contains("[Alex] ----- MoxieSkills - Multipliers -----\n[Alex] \nMoxieSkills is disabled."));
    }

    @Test
    void toggleFlipsOrSetsASetting() throws Exception {
        Server server = new Server();
        // toggle firework without a value flips the true default to false, expmessage is set to
        // false outright, and "maybe" and the unknown "sparkle" both get the usage message.
        String out = server.run("join Steve", "Steve: /moxieplayer toggle firework", "Steve: /moxieplayer toggle expmessage false",
                "Steve: /moxieplayer toggle expmessage maybe", "Steve: /moxieplayer toggle sparkle", "quit Steve");
        assertEquals(2, count(out, "[Steve] Your setting has been changed."));
        assertEquals(2, count(out, "[Steve] Please give firework, hiscore or expmessage, then true or false."));
        // Each default passed to getBoolean is the opposite of the expected value, so a key
        // missing from the saved file fails the test. Hiscore was never toggled and stays true.
        assertFalse(server.yml("Data/Steve.yml").getBoolean("More.FireworkToggle", true));
        assertFalse(server.yml("Data/Steve.yml").getBoolean("More.ExpMessageToggle", true));
        assertTrue(server.yml("Data/Steve.yml").getBoolean("More.HiScoreToggle", false));
    }
}
