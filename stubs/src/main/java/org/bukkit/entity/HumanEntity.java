// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface HumanEntity extends LivingEntity {
    String getName();

    Inventory getInventory();

    ItemStack getItemInHand();

    boolean isBlocking();
}
