/*
 * A second plug-in loaded beside MoxieSkills for the tests. On enable it registers the handlers
 * below and takes the givexp command; it then cancels the events MoxieSkills watches and reports
 * the events MoxieSkills fires.
 */
package moxieskills;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.events.experience.LevelUpEvent;
import main.java.gmail.olliehayes96.moxieskills.events.experience.XPGainEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Another plug-in that uses MoxieSkills: /givexp <player> <skill> <xp> calls MoxiePlayer.addXP, and it prints the events it
 * hears. Like a protected region, it cancels every block break, damage and inventory click.
 */
public class OtherPlugin extends JavaPlugin implements Listener, CommandExecutor {
    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        getCommand("givexp").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // args[0] is resolved with Bukkit.getPlayer, so a prefix of an online name also works.
        // args[2] is parsed as a double, so both "5" and "2.5" are accepted. The method returns
        // true after any call that does not throw.
        MoxiePlayerHandler.getUser(Bukkit.getPlayer(args[0])).addXP(TSkill.getSkill(args[1]), Double.valueOf(args[2]));
        return true;
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        e.setCancelled(true);
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        e.setCancelled(true);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        e.setCancelled(true);
    }

    /**
     * These lines begin "Other heard" so that a test can find them in the printed output. They go
     * through System.out, so they do not get the colour-code stripping of StandInServer.print.
     */
    @EventHandler
    public void onXPGain(XPGainEvent e) {
        System.out.println("Other heard XPGainEvent: " + e.getPlayer().getName() + " " + e.getSkill() + " " + e.getXpGained());
    }

    @EventHandler
    public void onLevelUp(LevelUpEvent e) {
        System.out.println("Other heard LevelUpEvent: " + e.getPlayer().getName() + " " + e.getSkill() + " " + e.getLevelsGained());
    }
}
