/*
 * Grants MINING XP when a player breaks a block listed in the skill's XP table while holding one
 * of the skill's tool items, skipping cancelled breaks and blocks tagged with "xp_gained"
 * metadata.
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
import org.bukkit.event.block.BlockBreakEvent;

public class SkillMiningListener implements Listener {

    /**
     * Monitors player pick-axe actions; a break that another plug-in cancelled is passed over
     * @param e BlockBreakEvent
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void PlayerMining(BlockBreakEvent e) {
        if (e.getBlock().hasMetadata("xp_gained")) {
            return;
        }
        Player player = e.getPlayer ();
        TSkill skill = TSkill.MINING;

        // The user and both lookup keys are built before the permission check, so a player without
        // permission still causes a user lookup.
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser (player);
        String blockName = e.getBlock().getType().toString();
        Integer blockId = e.getBlock().getType().getId();
        String stringBlockId = blockId.toString();
        // The data value is appended only when nonzero: type id 1 with data 2 yields "1:2", with
        // data 0 just "1".
        if (e.getBlock().getData() != 0) {
            stringBlockId += ":" + e.getBlock().getData();
        }

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }
        if(!TSkill.getSkillToolIDs(skill).contains(String.valueOf(player.getItemInHand().getTypeId()))) {
            return;
        }
        // The material name key is tried first; the id key is only consulted when no name entry
        // exists, so at most one value is added per break.
        if(TSkill.getSkillExpValues(skill).containsKey(blockName) || TSkill.getSkillExpValues(skill).containsKey(stringBlockId)) {
            if(TSkill.getSkillExpValues(skill).containsKey(blockName)) {
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(blockName));
            } else if (TSkill.getSkillExpValues(skill).containsKey(stringBlockId)) {
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(stringBlockId));
            }
        }
    }
}
