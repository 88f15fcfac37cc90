// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    InventoryType getType();

    /** The stacks in the inventory's slots, null where a slot is empty. */
    ItemStack[] getContents();
}
