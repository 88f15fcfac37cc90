// Stand-in server: a plain stand-in for the Minecraft server that runs plug-ins, with a console. Not a Minecraft server.
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An inventory of a fixed number of slots.
 */
class StandInInventory implements Inventory {
    private final InventoryType type;
    private final ItemStack[] slots;

    StandInInventory(InventoryType type, int size) {
        this.type = type;
        this.slots = new ItemStack[size];
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Puts the stack in: onto stacks of the same item up to their stack size, then into empty slots. */
    void add(ItemStack stack) {
        int left = stack.getAmount();
        int max = stack.getType().getMaxStackSize();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < slots.length && left > 0; i++) {
                ItemStack slot = slots[i];
                boolean same = slot != null && slot.getType() == stack.getType() && slot.getDurability() == stack.getDurability();
                if (pass == 0 ? same && slot.getAmount() < max : slot == null) {
                    int had = slot == null ? 0 : slot.getAmount();
                    int moved = Math.min(left, max - had);
                    slots[i] = new ItemStack(stack.getType(), had + moved, stack.getDurability());
                    left -= moved;
                }
            }
        }
    }
}
