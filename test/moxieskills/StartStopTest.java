/*
 * Checks what MoxieSkills does as it starts and stops: the files written on first enable, the
 * profile saved on quit or stop and loaded on join, and ConfigurationControl called directly in
 * the test's own JVM.
 */
package moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import main.java.gmail.olliehayes96.moxieskills.database.ConfigurationControl;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartStopTest {
    @Test
    void enableDeploysTheDefaultFilesAndKeepsExistingOnes() throws Exception {
        Server server = new Server();
        assertTrue(server.run().contains("MoxieSkills is enabled."));
        assertTrue(server.file("locale.yml").isFile());
        // The skills folder must hold exactly 15 files, and Mining's file must carry a
        // SkillMultiplier of 10.0.
        assertEquals(15, server.file("skills").list().length);
        assertEquals(10.0, server.yml("skills/Mining.yml").getDouble("SkillMultiplier"));
        // A hand-edited config.yml must come through a second start unchanged, byte for byte.
        server.write("config.yml", "Data:\n  Type: yml\n# edited by hand\n");
        server.run();
        assertEquals("Data:\n  Type: yml\n# edited by hand\n", Files.readString(server.file("config.yml").toPath()));
    }

    @Test
    void quitSavesTheProfileAndJoinLoadsItBack() throws Exception {
        Server server = new Server();
        server.run("join Steve", "quit Steve");
        YamlConfiguration steve = server.yml("Data/Steve.yml");
        for (TSkill skill : TSkill.values()) {
            if (skill != TSkill.ALL) {
                assertEquals(1, steve.getInt(TSkill.getSkillName(skill) + ".level"));
                // getDouble also gives 0.0 for a missing key, so contains is needed to check that
                // the exp entry was really written.
                assertTrue(steve.contains(TSkill.getSkillName(skill) + ".exp"));
                assertEquals(0.0, steve.getDouble(TSkill.getSkillName(skill) + ".exp"));
            }
        }
        assertTrue(steve.getBoolean("More.HiScoreToggle") && steve.getBoolean("More.FireworkToggle") && steve.getBoolean("More.ExpMessageToggle"));
        // The file is changed while no server runs. The next join must load 7 and the quit must
        // save it back.
        steve.set("Mining.level", 7);
        steve.save(server.file("Data/Steve.yml"));
        server.run("join Steve", "quit Steve");
        assertEquals(7, server.yml("Data/Steve.yml").getInt("Mining.level"));
    }

    @Test
    void stopSavesEveryLoadedProfile() throws Exception {
        Server server = new Server();
        // Alex never quits, so only the stop typed at the end of run can have saved his file.
        server.run("join Alex");
        assertEquals(1, server.yml("Data/Alex.yml").getInt("Attack.level"));
    }

    @Test
    void configurationControlReadsASkillMultiplier() throws Exception {
        File file = File.createTempFile("multipliers", ".yml");
        Files.writeString(file.toPath(), "Mining:\n  Multiplier: 2.5\n");
        assertEquals(2.5, new ConfigurationControl(file).getMultiplier(TSkill.MINING));
        // Fishing is not in the file, and the expected multiplier for it is 0.0.
        assertEquals(0.0, new ConfigurationControl(file).getMultiplier(TSkill.FISHING));
    }
}
