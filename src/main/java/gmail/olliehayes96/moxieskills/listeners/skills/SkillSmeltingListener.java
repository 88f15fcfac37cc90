package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import com.google.common.base.Objects;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Awards SMELTING XP when smelted output is taken from a furnace's result slot.
 */
public class SkillSmeltingListener implements Listener {

    /**
     * Plugin instance that owns the next-tick task scheduled for shift-clicks.
     */
    public MoxieSkills moxieskills;

    public SkillSmeltingListener(MoxieSkills instance) {
        //plugin instance, used for the scheduled task
        this.moxieskills = instance;
    }

    /**
     * Calls all Player smelt events that would yield smelting XP gain
     * @param event InventoryClickEvent
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onInventoryClickEvent(InventoryClickEvent event) {
        // MONITOR runs after every other priority, and a cancelled click is passed over. Only the
        // furnace's result slot can produce smelted output.
        if(event.getInventory() != null && event.getSlotType() == InventoryType.SlotType.RESULT) {
            switch(event.getInventory().getType()) {
                case FURNACE:
                    onPlayerSmelt(event);
                    break;
            }
        }
    }

    /**
     * Gives a player xp for smelting a detailed item
     * @param e Event that triggers method onPlayerSmelt
     */
    public void onPlayerSmelt(InventoryClickEvent e) {
        ItemStack toCraft = e.getCurrentItem();
        ItemStack toStore = e.getCursor();
        // The cast assumes the clicker is a Player.
        Player player = (Player) e.getWhoClicked();
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
        TSkill skill = TSkill.SMELTING;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }

        // Two keys are used: the material name, or the id with ":data" added when the data byte is
        // nonzero. Data 0 leaves just the id.
        String name = e.getCurrentItem().getType().name();
        Integer id = e.getCurrentItem().getTypeId();
        String stringid = id.toString();
        if(e.getCurrentItem().getData().getData() != 0) {
            stringid += ":" + e.getCurrentItem().getData().getData();
        }

        // The name key is checked first, so an item listed under both keys only earns the name's
        // value.
        if (TSkill.getSkillExpValues(skill).containsKey(name)) {
            // A shift-click moves the whole output into the inventory, possibly across several
            // slots, so the count is taken next tick.
            if(e.isShiftClick ()) {
                schedulePostDetection(player, e.getCurrentItem(), skill);
            }
            else if(isStackSumLegal(toCraft, toStore)) {
                // A plain click takes the whole result stack onto the cursor. An output of 8 worth
                // 1.5 each gives 12.0.
                int newItemsCount = toCraft.getAmount();
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(name) * newItemsCount);
            }
        }
        else if (TSkill.getSkillExpValues(skill).containsKey(stringid)) {
            if(e.isShiftClick ()) {
                schedulePostDetection(player, e.getCurrentItem(), skill);
            }
            else if(isStackSumLegal(toCraft, toStore)) {
                int newItemsCount = toCraft.getAmount();
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(stringid) * newItemsCount);
            }
        }
    }

    /**
     * Schedules an event/method to be executed at the beginning of the next tick.
     */
    private void schedulePostDetection(final HumanEntity player, final ItemStack compareItem, final TSkill skill) {
        // Snapshot of the inventory before the shift-click moves anything.
        final ItemStack[] preInv = player.getInventory().getContents();
        // The id key, with ":data" added when the data byte is nonzero, as on a plain click.
        final String stringid = compareItem.getTypeId() + (compareItem.getData().getData() != 0 ? ":" + compareItem.getData().getData() : "");
        int ticks = 1;
        for(int i = 0; i < preInv.length; i++) {
            // Each stack is cloned so later changes to the inventory's stacks cannot alter the
            // snapshot's amounts.
            preInv[i] = preInv[i] != null ? preInv[i].clone() : null;
        }

        //schedules a delayed task to run next tick
        Bukkit.getScheduler().scheduleSyncDelayedTask(moxieskills, new Runnable() {
            @Override
            public void run() {
                final MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) player);
                final ItemStack[] postInv = player.getInventory().getContents();
                int newItemsCount = 0;
                // Both arrays come from the same inventory, so slot i lines up in each.
                for(int i = 0; i < preInv.length; i++) {
                    ItemStack pre = preInv[i];
                    ItemStack post = postInv[i];
                    // A slot counts only if it now holds the smelted item and before held the same
                    // item or was empty.
                    if(hasSameItem(compareItem, post) && (hasSameItem(compareItem, pre) || pre == null)) {
                        // The gain for a slot is the new amount minus the old. A slot going from 5
                        // to 13 adds 8.
                        newItemsCount += post.getAmount() - (pre != null ? pre.getAmount() : 0);
                    }
                }
                // No XP when the net count is zero or less.
                if(newItemsCount > 0) {
                    if(TSkill.getSkillExpValues(skill).containsKey(compareItem.getType().name())){
                        moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(compareItem.getType().name()) * newItemsCount);
                    } else if(TSkill.getSkillExpValues(skill).containsKey(stringid)) {
                        moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(stringid) * newItemsCount);
                    }
                }
            }
        }, ticks);
    }

    /**
     * Returns true if two ItemStacks (potentially null) are perceived as equal. Essentially a badly optimized (but more complete) .equals
     * @param first First item
     * @param second Second item
     * @return true if both items are perceived as equal.
     */
    private boolean hasSameItem(ItemStack first, ItemStack second) {
        // Two nulls count as equal; a null and a non-null do not.
        if(first == null)
            return second == null;

        if(second == null)
            return first == null;

        // Amount is left out, so stacks of different sizes still match.
        return first.getTypeId() == second.getTypeId()
                && first.getDurability() == second.getDurability()
                && Objects.equal(first.getData(), second.getData())
                && Objects.equal(first.getEnchantments(), second.getEnchantments());
    }

    /**
     * Returns true if the combined stacksize of two ItemStacks is less than (or equal to) the max stack-size,
     * and the second (the cursor) is empty or holds the same item.
     * @param first First item
     * @param second Second item
     * @return true if the combined stacksize of two ItemStacks is less than (or equal to) the max stack-size.
     */
    private boolean isStackSumLegal(ItemStack first, ItemStack second) {
        // With either side null, there is nothing to overflow.
        if(first == null || second == null)
            return true;

        // A cursor holding another item cannot take the result; an empty cursor holds AIR.
        if(second.getType() != Material.AIR && !hasSameItem(first, second))
            return false;

        // A result of 10 with 60 on the cursor exceeds a max of 64, so no XP.
        return first.getAmount() + second.getAmount() <= first.getType().getMaxStackSize();
    }
}
