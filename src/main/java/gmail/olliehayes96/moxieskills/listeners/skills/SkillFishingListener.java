/*
 * Grants FISHING XP from fishing events, with one fixed table value for each of two event states.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

public class SkillFishingListener implements Listener {

    /**
     * Monitors player Fishing actions
     * @param e PlayerFishEvent
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void CastLine(final PlayerFishEvent e) {
        Player player = e.getPlayer ();
        TSkill skill = TSkill.FISHING;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }
        // The user is fetched before the state is checked, so it is looked up for every permitted
        // fishing event, including states that earn nothing.
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser (player);

        // A FAILED_ATTEMPT earns the "LINETHROW" value and a CAUGHT_FISH earns the "CATCH" value;
        // every other state, such as FISHING, earns nothing.
        if (e.getState () == PlayerFishEvent.State.FAILED_ATTEMPT) {
            moxiePlayer.addXP(skill, TSkill.getSkillExpValues (skill).get ("LINETHROW"));
        } else if(e.getState() == PlayerFishEvent.State.CAUGHT_FISH){
            moxiePlayer.addXP(skill, TSkill.getSkillExpValues (skill).get ("CATCH"));
        }
    }
}
