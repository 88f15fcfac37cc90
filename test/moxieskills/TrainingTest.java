/*
 * Tests which actions give experience in each skill and how gains turn into levels, using scripted
 * event lines on a fresh Server. train seeds Steve at level 50 in one skill so that no level-up
 * interrupts his gains. It also adds Alex without that skill's permission as the negative case.
 * gains then pulls one player's amounts for one skill out of the output, so a whole scenario can
 * be checked as a single space-separated string. withOtherPlugin places a second plugin beside
 * MoxieSkills, so tests can check experience that is cancelled or given from outside.
 */
package moxieskills;

import static moxieskills.CommandsTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;

class TrainingTest {
    /** Steve may train every skill and is at level 50, far from a level-up; Alex joined without the skill's permission. */
    static String train(String skill, String... lines) throws Exception {
        Server server = new Server();
        // The data file is written before the join, so Steve's profile loads at level 50 in the
        // given skill.
        server.write("Data/Steve.yml", skill + ":\n  level: 50\n");
        // The two extra slots hold the joins, which must run before any of the caller's lines.
        String[] all = new String[lines.length + 2];
        all[0] = "join Steve";
        // The -moxieskills.<skill> suffix is how Alex joins without that skill's permission.
        all[1] = "join Alex -moxieskills." + skill;
        System.arraycopy(lines, 0, all, 2, lines.length);
        return server.run(all);
    }

    /** The experience messages that a player got for the skill, in order. */
    static String gains(String out, String player, String skill) {
        StringBuilder gains = new StringBuilder();
        for (String line : out.split("\n")) {
            // A gain line reads like "[Steve] +5.0 Mining XP". Both ends are matched, so lines for
            // other players, other skills and other messages are skipped.
            if (line.startsWith("[" + player + "] +") && line.endsWith(" " + skill + " XP")) {
                // Cuts out the amount by skipping "[", the name and "] +" (name length plus 4),
                // and dropping " Mining XP" (skill length plus 4). For "[Steve] +5.0 Mining XP"
                // that keeps indexes 9 to 12, which is "5.0".
                gains.append(line, player.length() + 4, line.length() - skill.length() - 4).append(' ');
            }
        }
        // Trimming removes the trailing space, and with no gains the result is the empty string.
        return gains.toString().trim();
    }

    /** A server with Other.jar, which holds OtherPlugin, beside MoxieSkills.jar. */
    static Server withOtherPlugin() throws Exception {
        Server server = new Server();
        // Other.jar is built on the fly. Its plugin.yml names moxieskills.OtherPlugin as the main
        // class and declares a givexp command.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(server.folder.resolve("plugins/Other.jar").toFile()))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            jar.write("name: Other\nmain: moxieskills.OtherPlugin\ncommands:\n  givexp:\n".getBytes());
            jar.putNextEntry(new JarEntry("moxieskills/OtherPlugin.class"));
            // The OtherPlugin class bytes from the test classpath are copied into the jar under
            // their package path, matching the main entry.
            jar.write(OtherPlugin.class.getResourceAsStream("OtherPlugin.class").readAllBytes());
        }
        return server;
    }

    @Test
    void miningNeedsAListedBlockAPickaxeAndThePermission() throws Exception {
        // Only stone with an iron pickaxe (1.0) and coal ore with a wooden pickaxe (5.0) pay. Dirt
        // gives nothing, the stick gives nothing, and Alex lacks the permission.
        String out = train("Mining", "break Steve STONE IRON_PICKAXE", "break Steve DIRT IRON_PICKAXE", "break Steve STONE STICK",
                "break Steve COAL_ORE WOOD_PICKAXE", "break Alex STONE IRON_PICKAXE");
        assertEquals("1.0 5.0", gains(out, "Steve", "Mining"));
        assertEquals("", gains(out, "Alex", "Mining"));
    }

    @Test
    void herbloreForPlantingAndHarvestingWithAListedTool() throws Exception {
        // Planting seeds on crops gives 2.0, ripe crops at data 7 with a hoe give 8.0, and a
        // pumpkin gives 5.0. Crops at data 3, a stick, and seeds on dirt give nothing.
        String out = train("Herblore", "place Steve CROPS SEEDS", "break Steve CROPS:7 IRON_HOE", "break Steve CROPS:3 IRON_HOE",
                "break Steve CROPS:7 STICK", "place Steve DIRT SEEDS", "break Steve PUMPKIN DIAMOND_HOE", "break Alex CROPS:7 IRON_HOE");
        assertEquals("2.0 8.0 5.0", gains(out, "Steve", "Herblore"));
        assertEquals("", gains(out, "Alex", "Herblore"));
    }

    @Test
    void attackForAKillWithAListedWeapon() throws Exception {
        // The zombie killed with a sword gives 10.0 and the pig killed by a projectile with a
        // wooden sword gives 2.0. The stick kill and the wolf kill give nothing.
        String out = train("Attack", "kill Steve ZOMBIE IRON_SWORD", "kill Steve ZOMBIE STICK", "kill Steve WOLF IRON_SWORD",
                "kill Steve PIG WOOD_SWORD projectile", "kill Alex ZOMBIE IRON_SWORD");
        assertEquals("10.0 2.0", gains(out, "Steve", "Attack"));
        assertEquals("", gains(out, "Alex", "Attack"));
    }

    @Test
    void archeryForAKillByProjectileWithABow() throws Exception {
        // Only the projectile kill of a skeleton with a bow pays 15.0. The melee bow kill, the
        // projectile with a sword and the wolf pay nothing.
        String out = train("Archery", "kill Steve SKELETON BOW projectile", "kill Steve SKELETON BOW", "kill Steve SKELETON IRON_SWORD projectile",
                "kill Steve WOLF BOW projectile", "kill Alex SKELETON BOW projectile");
        assertEquals("15.0", gains(out, "Steve", "Archery"));
        assertEquals("", gains(out, "Alex", "Archery"));
    }

    @Test
    void defenceForAKillAndForAHitTakenWhileBlocking() throws Exception {
        // The zombie killed with a sword gives 5.0 Defence and the bow kill none. A hit taken
        // while blocking gives 3.0, while an unblocked hit gives none.
        String out = train("Defence", "kill Steve ZOMBIE IRON_SWORD", "kill Steve ZOMBIE BOW", "hit Steve ZOMBIE blocking", "hit Steve ZOMBIE",
                "hit Alex ZOMBIE blocking");
        assertEquals("5.0 3.0", gains(out, "Steve", "Defence"));
        assertEquals("", gains(out, "Alex", "Defence"));
    }

    @Test
    void constitutionForTaming() throws Exception {
        // Taming a wolf gives 20.0 and a horse 25.0, while a pig gives nothing.
        String out = train("Constitution", "tame Steve WOLF", "tame Steve PIG", "tame Steve HORSE", "tame Alex WOLF");
        assertEquals("20.0 25.0", gains(out, "Steve", "Constitution"));
        assertEquals("", gains(out, "Alex", "Constitution"));
    }

    @Test
    void agilityForAFallThatDoesNotKill() throws Exception {
        // The first fall pays 6.0 and the second nothing; going by the test's name, the second is
        // a fall that kills.
        String out = train("Agility", "fall Steve 4.04 2", "fall Steve 30 25", "fall Alex 4 2");
        assertEquals("6.0", gains(out, "Steve", "Agility"));
        assertEquals("", gains(out, "Alex", "Agility"));
    }

    @Test
    void anActionThatAnotherPluginCancelsGivesNoExperience() throws Exception {
        // There is no XP text at all, so none of these actions paid experience once OtherPlugin
        // was loaded.
        String out = withOtherPlugin().run("join Steve", "break Steve COAL_ORE IRON_PICKAXE", "break Steve CROPS:7 IRON_HOE", "fall Steve 4 2",
                "take Steve FURNACE IRON_INGOT 3", "take Steve FURNACE COOKED_BEEF 2 shift", "take Steve WORKBENCH TORCH 4");
        assertFalse(out.contains(" XP"));
    }

    @Test
    void fishingForAFailedCastAndACatch() throws Exception {
        // A failed cast gives 1.0 and a catch 10.0, while the FISHING state gives nothing.
        String out = train("Fishing", "fish Steve FAILED_ATTEMPT", "fish Steve FISHING", "fish Steve CAUGHT_FISH", "fish Alex CAUGHT_FISH");
        assertEquals("1.0 10.0", gains(out, "Steve", "Fishing"));
        assertEquals("", gains(out, "Alex", "Fishing"));
    }

    @Test
    void enchantingForEachEnchantmentApplied() throws Exception {
        // Two enchantments in one go pay 30.0 together, and ARROW_DAMAGE:1 still prints a gain, of
        // 0.0.
        String out = train("Enchanting", "enchant Steve DAMAGE_ALL:2 DURABILITY:1", "enchant Steve ARROW_DAMAGE:1", "enchant Alex DAMAGE_ALL:2");
        assertEquals("30.0 0.0", gains(out, "Steve", "Enchanting"));
        assertEquals("", gains(out, "Alex", "Enchanting"));
    }

    @Test
    void craftingForTakingAResultPlainAndShiftClicked() throws Exception {
        // Seven takes by Steve produce three gains, in the order 5.0, 1.0 and 2.0. The chest from
        // a furnace is one of the takes expected to pay no Crafting.
        String out = train("Crafting", "take Steve WORKBENCH WORKBENCH 1", "take Steve CRAFTING WOOD 4", "take Steve CRAFTING STICK 4 shift",
                "take Steve WORKBENCH TORCH 4 cursor 62", "take Steve WORKBENCH BREAD 1", "take Steve FURNACE CHEST 1", "take Steve WORKBENCH TORCH 4 cursor 1 STICK",
                "take Alex WORKBENCH WORKBENCH 1");
        assertEquals("5.0 1.0 2.0", gains(out, "Steve", "Crafting"));
        assertEquals("", gains(out, "Alex", "Crafting"));
    }

    @Test
    void smeltingForTakingAFurnaceResultPlainAndShiftClicked() throws Exception {
        // Four furnace takes pay, including shift-clicked stacks. The gold ingot taken from a
        // workbench pays no Smelting.
        String out = train("Smelting", "take Steve FURNACE IRON_INGOT 3", "take Steve FURNACE CLAY_BRICK 4 shift", "take Steve FURNACE GLASS 70 shift",
                "take Steve FURNACE STONE 2", "take Steve WORKBENCH GOLD_INGOT 1", "take Alex FURNACE IRON_INGOT 3");
        assertEquals("15.0 4.0 70.0 1.0", gains(out, "Steve", "Smelting"));
        assertEquals("", gains(out, "Alex", "Smelting"));
    }

    @Test
    void cookingForTakingAFurnaceResultPlainAndShiftClicked() throws Exception {
        // The beef, fish and potato from the furnace pay 10.0, 9.0 and 6.0, shift-click included.
        // Bread, and beef taken with bread on the cursor, pay nothing.
        String out = train("Cooking", "take Steve FURNACE COOKED_BEEF 2", "take Steve FURNACE COOKED_FISH 3 shift", "take Steve FURNACE BAKED_POTATO 2 shift",
                "take Steve FURNACE BREAD 1", "take Steve FURNACE COOKED_BEEF 2 cursor 1 BREAD", "take Alex FURNACE COOKED_BEEF 2");
        assertEquals("10.0 9.0 6.0", gains(out, "Steve", "Cooking"));
        assertEquals("", gains(out, "Alex", "Cooking"));
        // An id:data key counts for a shift-click as for a plain one.
        Server server = new Server();
        // Replaces the Cooking skill file with a single id:data key worth 6.0.
        server.write("skills/Cooking.yml", "MaxLevel: 99\nSkillMultiplier: 10.0\nColour: 'e'\nXPValues:\n  '350:1': 6.0\n");
        out = server.run("join Steve", "take Steve FURNACE COOKED_FISH:1 1", "take Steve FURNACE COOKED_FISH:1 1 shift");
        // Each take paid 6.0, so the key matched both the plain take and the shift-clicked one.
        assertEquals("6.0 6.0", gains(out, "Steve", "Cooking"));
    }

    @Test
    void theGainMessageCanBeToggledOffWhileTheGainStays() throws Exception {
        Server server = new Server();
        // The toggle hides the gain message. Quitting saves the file, and the stored 5.0 shows the
        // gain still happened.
        String out = server.run("join Steve", "Steve: /moxieplayer toggle expmessage false", "break Steve COAL_ORE IRON_PICKAXE", "quit Steve");
        assertEquals("", gains(out, "Steve", "Mining"));
        assertEquals(5.0, server.yml("Data/Steve.yml").getDouble("Mining.exp"));
    }

    @Test
    void levelUpKeepsTheRemainderAndAnnouncesIt() throws Exception {
        Server server = new Server();
        // Stone plus diamond ore crosses one level, and the news goes to Steve, to every player
        // and to the console, and then launches a firework. That leaves 6.0 of the 40.0 needed at
        // level 2.
        String out = server.run("join Steve", "join Alex", "break Steve STONE IRON_PICKAXE", "break Steve DIAMOND_ORE IRON_PICKAXE", "Steve: /moxieplayer levels 2");
        assertTrue(out.contains("[Steve] You gained 1 level(s) in Mining!\n[Steve] Steve gained 1 level(s) in Mining!\n[Alex] Steve gained 1 level(s) in Mining!\n"
                + "[Console] Steve gained 1 level(s) in Mining!\nFirework launched for Steve: BALL_LARGE #C0C0C0\n"));
        assertTrue(out.contains("[Steve] Mining 2 Level(s) -> XP: 6.0/40.0"));
        // With broadcasts and the firework off, the two diamond ores give exactly one level-up.
        // The next output line is the disable line, so nothing else followed it.
        server.write("config.yml", "Data:\n  Type: yml\nDefaults:\n  BroadcastOnLevelUp: false\n");
        out = server.run("join Steve", "Steve: /moxieplayer toggle firework false", "break Steve DIAMOND_ORE IRON_PICKAXE", "break Steve DIAMOND_ORE IRON_PICKAXE");
        assertTrue(out.contains("[Steve] You gained 1 level(s) in Mining!\nMoxieSkills is disabled."));
        assertEquals(1, count(out, "gained 1 level(s)"));
    }

    @Test
    void aLargeGainGivesSeveralLevelsAndKeepsWhatIsLeft() throws Exception {
        // A multiplier of 3 lets the diamond ore cross two levels in a single gain, leaving 21.0
        // toward the 80.0 of level 3.
        String out = new Server().run("join Steve", "/moxieadmin givemultiplier mining 1h Steve 3", "break Steve STONE IRON_PICKAXE",
                "break Steve DIAMOND_ORE IRON_PICKAXE", "Steve: /moxieplayer levels 2");
        assertTrue(out.contains("[Steve] You gained 2 level(s) in Mining!"));
        assertTrue(out.contains("[Steve] Mining 3 Level(s) -> XP: 21.0/80.0"));
    }

    @Test
    void levelsStopAtTheSkillsMaxLevel() throws Exception {
        Server server = new Server();
        // This skill file caps Mining at level 3, lists one tool id and pays 25.0 for each diamond
        // ore.
        server.write("skills/Mining.yml", "MaxLevel: 3\nSkillMultiplier: 10.0\nColour: '7'\nTools: ['257']\nXPValues:\n  DIAMOND_ORE: 25.0\n");
        String out = server.run("join Steve", "/moxieadmin givemultiplier mining 1h Steve 10", "break Steve DIAMOND_ORE IRON_PICKAXE",
                "break Steve DIAMOND_ORE IRON_PICKAXE", "Steve: /moxieplayer levels 2");
        // With a multiplier of 10, Steve jumps straight to the cap of 3 and never levels again. No
        // Mining gain message is printed for either break.
        assertEquals(1, count(out, "[Steve] You gained 2 level(s) in Mining!"));
        assertFalse(out.contains("Mining XP"));
        assertTrue(out.contains("[Steve] Mining 3 Level(s)"));
    }

    @Test
    void onlyTheHighestActiveMultiplierOfTheSkillCounts() throws Exception {
        // The gains are 1.0 with no multiplier and 2.0 under x2. They reach 3.0 once x3 and x1.5
        // are both active, because the higher value wins over the later, lower one. The fishing x4
        // leaves Mining alone.
        String out = new Server().run("join Steve", "break Steve STONE IRON_PICKAXE", "/moxieadmin givemultiplier mining 10m Steve 2",
                "break Steve STONE IRON_PICKAXE", "/moxieadmin givemultiplier mining 10m Steve 3", "/moxieadmin givemultiplier mining 10m Steve 1.5",
                "/moxieadmin givemultiplier fishing 10m Steve 4", "break Steve STONE IRON_PICKAXE", "/moxieadmin givemultiplier mining 1s Steve 9",
                "fish Steve FAILED_ATTEMPT");
        assertEquals("1.0 2.0 3.0", gains(out, "Steve", "Mining"));
        // The short x9 is for Mining, so the failed cast is worth 1.0 under fishing's x4, giving
        // 4.0.
        assertEquals("4.0", gains(out, "Steve", "Fishing"));
    }

    @Test
    void combatSkillsGiveConstitutionAThirdWhenConfigured() throws Exception {
        Server server = new Server();
        String out = server.run("join Steve", "kill Steve ZOMBIE IRON_SWORD", "kill Steve SKELETON BOW projectile", "break Steve STONE IRON_PICKAXE");
        // Constitution takes a third of each combat gain, rounded to two places. The zombie kill's
        // 10.0 Attack gives 3.33 and its 5.0 Defence gives 1.67, the skeleton's 15.0 Archery gives
        // 5.0, and Mining adds nothing.
        assertEquals("3.33 1.67 5.0", gains(out, "Steve", "Constitution"));
        server.write("config.yml", "Data:\n  Type: yml\nDefaults:\n  UseConstitutionAsSecondarySkill: false\n");
        assertEquals("", gains(server.run("join Steve", "kill Steve ZOMBIE IRON_SWORD"), "Steve", "Constitution"));
    }

    @Test
    void otherPluginsGiveExperienceThroughTheEvents() throws Exception {
        String out = withOtherPlugin().run("join Steve", "/givexp Steve fishing 5", "/givexp Steve fishing 30");
        // The givexp command of OtherPlugin gives 5 and then 30 Fishing. The plugin hears
        // XPGainEvent right after the gain message, and the second gain also raises a LevelUpEvent
        // for one level.
        assertTrue(out.contains("[Steve] +5.0 Fishing XP\nOther heard XPGainEvent: Steve FISHING 5.0\n"));
        assertTrue(out.contains("[Steve] You gained 1 level(s) in Fishing!"));
        assertTrue(out.contains("Other heard LevelUpEvent: Steve FISHING 1\n"));
    }
}
