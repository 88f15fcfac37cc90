/*
 * Grants HERBLORE XP when a player breaks or places a block listed in the skill's XP table while
 * holding one of the skill's tool items. Both handlers follow the same steps: skip blocks tagged
 * with "xp_gained" metadata, build a name key and an id key for the block, check permission and
 * tool, then award the name key's value or else the id key's. Only the break handler passes over
 * cancelled events.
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
import org.bukkit.event.block.BlockPlaceEvent;

public class SkillHerbloreListener implements Listener {

    /**
     * Monitors player Breaking actions; a break that another plug-in cancelled is passed over
     * @param e BlockBreakEvent
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void PlayerFarm(BlockBreakEvent e) {
        // Blocks carrying "xp_gained" metadata give no XP here; this listener reads that tag but
        // does not set it.
        if (e.getBlock().hasMetadata ("xp_gained")) {
            return;
        }
        Player player = e.getPlayer ();
        TSkill skill = TSkill.HERBLORE;

        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser (player);
        String blockName = e.getBlock().getType().toString();
        Integer blockId = e.getBlock().getType().getId();
        // The id key is the numeric type id, with ":" and the data value appended when that value
        // is nonzero: id 59 with data 7 gives "59:7", with data 0 just "59".
        String stringBlockId = blockId.toString();
        if (e.getBlock().getData() != 0) {
            stringBlockId += ":" + e.getBlock().getData();
        }

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }
        if(!TSkill.getSkillToolIDs(skill).contains(String.valueOf(player.getItemInHand().getTypeId()))) {
            return;
        }
        // The name key wins when both are present, so a material-name entry covers every data
        // value while an id entry can target a single one.
        if (TSkill.getSkillExpValues(skill).containsKey(blockName) || TSkill.getSkillExpValues(skill).containsKey(stringBlockId)) {
            if (TSkill.getSkillExpValues(skill).containsKey(blockName)) {
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(blockName));
            } else if (TSkill.getSkillExpValues(skill).containsKey(stringBlockId)) {
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(stringBlockId));
            }
        }
    }

    /**
     * Monitors player Planting actions
     * @param e BlockPlaceEvent
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void PlayerPlant(BlockPlaceEvent e) {
        if (e.getBlock().hasMetadata ("xp_gained")) {
            return;
        }
        Player player = e.getPlayer ();
        TSkill skill = TSkill.HERBLORE;

        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser (player);
        String blockName = e.getBlock().getType().toString();
        Integer blockId = e.getBlock().getType().getId();
        String stringBlockId = blockId.toString();
        if (e.getBlock().getData() != 0) {
            stringBlockId += ":" + e.getBlock().getData();
        }

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }
        // The check uses the item in hand at the time the event is handled, compared by its type
        // id as a string.
        if(!TSkill.getSkillToolIDs(skill).contains(String.valueOf(player.getItemInHand().getTypeId()))) {
            return;
        }
        if(TSkill.getSkillExpValues(skill).containsKey(blockName) || TSkill.getSkillExpValues(skill).containsKey(stringBlockId)) {
            if(TSkill.getSkillExpValues(skill).containsKey(blockName)) {
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues (skill).get (blockName));
            } else if (TSkill.getSkillExpValues(skill).containsKey(stringBlockId)) {
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(stringBlockId));
            }
        }
    }
}
