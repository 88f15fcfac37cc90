// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.material.MaterialData;

/**
 * A stack of items of one type and data value.
 */
public class ItemStack implements Cloneable {
    private final Material type;
    private final int amount;
    private final short durability;

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public MaterialData getData() {
        return new MaterialData(type, (byte) durability);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return Collections.emptyMap();
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(type, amount, durability);
    }
}
