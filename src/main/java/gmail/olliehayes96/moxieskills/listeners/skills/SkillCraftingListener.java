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
 * Awards CRAFTING XP when a crafted result is taken from the player's own crafting grid or from a
 * workbench.
 */
public class SkillCraftingListener implements Listener {

    /**
     * Plugin instance that owns the next-tick task scheduled for shift-clicks.
     */
    private MoxieSkills moxieskills;

    public SkillCraftingListener(MoxieSkills instance) {
        //plugin instance, used for the scheduled task
        this.moxieskills = instance;
    }

    /**
     * Calls all Player craft events that would yield crafting XP gain
     * @param event InventoryClickEvent
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onInventoryClickEvent(InventoryClickEvent event) {
        // MONITOR runs after every other priority, so the click is seen in its final state, and a
        // cancelled click is passed over. Only clicks on the result slot can produce crafted items.
        if(event.getInventory() != null && event.getSlotType() == InventoryType.SlotType.RESULT) {
            // CRAFTING is the player's own grid and WORKBENCH is the crafting table; both are
            // handled the same way.
            switch(event.getInventory().getType()) {
                case CRAFTING:
                    PlayerCraft(event);
                    break;
                case WORKBENCH:
                    PlayerCraft(event);
                    break;
            }
        }
    }

    /**
     * Gives a player xp for crafting a detailed item
     * @param e Event that triggers method PlayerCraft
     */
    public void PlayerCraft(InventoryClickEvent e) {
        ItemStack toCraft = e.getCurrentItem();
        ItemStack toStore = e.getCursor();
        // The cast assumes the clicker is a Player.
        Player player = (Player) e.getWhoClicked();
        MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
        TSkill skill = TSkill.CRAFTING;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
            return;
        }

        // A lookup uses two keys: the material name, or the numeric id with ":data" added when the
        // data byte is nonzero. For example, id 35 with data 14 gives "35:14", and id 35 with data
        // 0 gives "35".
        String name = e.getCurrentItem().getType().name();
        Integer id = e.getCurrentItem().getTypeId();
        String stringid = id.toString();
        if(e.getCurrentItem().getData().getData() != 0) {
            stringid += ":" + e.getCurrentItem().getData().getData();
        }

        // The name key is checked first, so an item listed under both keys only earns the name's
        // value.
        if (TSkill.getSkillExpValues(skill).containsKey(name)) {
            // A shift-click can craft several times over, and how many items that makes is not
            // known until the inventory updates. Counting is deferred to the next tick.
            if(e.isShiftClick ()) {
                schedulePostDetection(player, e.getCurrentItem(), skill);
            }
            else if(isStackSumLegal(toCraft, toStore)) {
                // A plain click takes exactly one result stack, so XP is per item in it. A result
                // of 4 items worth 2.0 each gives 8.0.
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
        // Snapshot of the inventory before the shift-click lands, to compare against next tick.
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
            // Runs on the main thread one tick later, after the crafted items have been placed.
            @Override
            public void run() {
                final MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) player);
                final ItemStack[] postInv = player.getInventory().getContents();
                int newItemsCount = 0;
                // Both arrays come from the same inventory, so slot i lines up in each.
                for(int i = 0; i < preInv.length; i++) {
                    ItemStack pre = preInv[i];
                    ItemStack post = postInv[i];
                    // A slot counts only if it now holds the crafted item and before held the same
                    // item or was empty. Slots holding anything else are ignored.
                    if(hasSameItem(compareItem, post) && (hasSameItem(compareItem, pre) || pre == null)) {
                        // The gain for a slot is the new amount minus the old. A slot going from
                        // 10 to 26 adds 16; an empty slot now holding 64 adds 64.
                        newItemsCount += post.getAmount() - (pre != null ? pre.getAmount() : 0);
                    }
                }
                // No XP when the net count is zero or less.
                if(newItemsCount > 0) {
                    // Same precedence as the click path: the name key wins.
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

        // Amount is left out on purpose, so stacks of different sizes still match.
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

        // Uses the result's max stack size. A result of 4 with 62 on the cursor and a max of 64
        // gives 66, so no XP.
        return first.getAmount() + second.getAmount() <= first.getType().getMaxStackSize();
    }
}
