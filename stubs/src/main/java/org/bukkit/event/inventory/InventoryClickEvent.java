// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * getInventory returns the inventory passed in, whereas Bukkit returns the top inventory of the
 * player's open view; no slot number, click type, view or setters for the stacks are kept here.
 */
public class InventoryClickEvent extends Event implements Cancellable {
    private final Inventory inventory;
    private final InventoryType.SlotType slotType;
    private final HumanEntity whoClicked;
    private final ItemStack currentItem;
    private final ItemStack cursor;
    private final boolean shiftClick;
    private boolean cancelled;

    public InventoryClickEvent(Inventory inventory, InventoryType.SlotType slotType, HumanEntity whoClicked, ItemStack currentItem, ItemStack cursor, boolean shiftClick) {
        this.inventory = inventory;
        this.slotType = slotType;
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
        this.cursor = cursor;
        this.shiftClick = shiftClick;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    /** The stack in the clicked slot. */
    public ItemStack getCurrentItem() {
        return currentItem;
    }

    /** The stack on the cursor, or null. */
    public ItemStack getCursor() {
        return cursor;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
