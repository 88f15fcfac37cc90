// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event.inventory;

public enum InventoryType {
    /** The player's own crafting grid. */
    CRAFTING,
    WORKBENCH,
    FURNACE;

    public enum SlotType {
        RESULT
    }
}
