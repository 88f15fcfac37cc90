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
 * Awards Cooking XP when a player takes items from a furnace result slot.
 */
public class SkillCookingListener implements Listener {
	
	public MoxieSkills moxieskills;

	public SkillCookingListener(MoxieSkills instance) {
		this.moxieskills = instance;
	}

	// A click that another plug-in cancelled is passed over.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onInventoryClickEvent(InventoryClickEvent event) {
		
		if (event.getInventory() == null){
			return;
		}
		
		// Only taking from the output slot counts, not loading fuel or input.
		if (event.getSlotType() != InventoryType.SlotType.RESULT) {
			return;
		}
		
		// Only furnaces are handled. The FURNACE case falls through to default, which just breaks.
		switch (event.getInventory().getType()) {
			case FURNACE: {
				onPlayerCook(event);
			}
			default: {
				break;
			}
		}
	    
	}
	
	public void onPlayerCook(InventoryClickEvent e) {
		
		// Declare player and skill variables
		final ItemStack toCraft = e.getCurrentItem();
		ItemStack toStore = e.getCursor();
		final Player player = (Player) e.getWhoClicked();
		final MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
		final TSkill skill = TSkill.COOKING;
		
		//Check if player has permission to train this skill
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) {
			return;
		}
		
		//Get the block details that the player is trying to smelt
		String name = e.getCurrentItem().getType().name();
		Integer id = e.getCurrentItem().getTypeId();
		String stringid = id.toString();
		if (e.getCurrentItem().getData().getData() != 0) {
			stringid += (":" + (e.getCurrentItem().getData().getData()));
		}

		//Check whether the item has an XP value set
        if (TSkill.getSkillExpValues(skill).containsKey(name)) {
        	// Shift-clicks move items straight into the inventory, so the amount gained can only
        	// be measured a tick later.
        	if (e.isShiftClick()) {
        		schedulePostDetection(player, e.getCurrentItem(), skill);
        	} else if (isStackSumLegal(toCraft, toStore)) {
        		int newItemsCount = toCraft.getAmount();
                moxiePlayer.addXP(skill, TSkill.getSkillExpValues(skill).get(name) * newItemsCount);
        	}
        } else if (TSkill.getSkillExpValues(skill).containsKey(stringid)) {
        	if (e.isShiftClick()) {
        		schedulePostDetection(player, e.getCurrentItem(), skill);
        	} else if (isStackSumLegal(toCraft, toStore)) {
        		int newItemsCount = toCraft.getAmount();
                moxiePlayer.addXP(skill, (TSkill.getSkillExpValues(skill).get(stringid)) * newItemsCount);
        	}
        }
        
	}

	
	private void schedulePostDetection(final HumanEntity player, final ItemStack compareItem, final TSkill skill) {
		// Delayed by a tick because the shift-clicked items are only added to the
		// inventory after this event has been processed; the new items are found by
		// comparing a snapshot of the inventory with its later contents.
		final ItemStack[] preInv = player.getInventory().getContents();
		// The id key, with ":data" added when the data byte is nonzero, as on a plain click.
		final String stringid = compareItem.getTypeId() + (compareItem.getData().getData() != 0 ? ":" + compareItem.getData().getData() : "");
		int ticks = 1;
		for (int i = 0; i < preInv.length; i++) {
			// Each stack is cloned so the snapshot keeps the amounts from click time.
			preInv[i] = preInv[i] != null ? preInv[i].clone() : null;
		}
	
		Bukkit.getScheduler().scheduleSyncDelayedTask(this.moxieskills, new Runnable() {
			@Override
			public void run() {
				MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser((Player) player);
				ItemStack[] postInv = player.getInventory().getContents();
				int newItemsCount = 0;
				for (int i = 0; i < preInv.length; i++) {
					ItemStack pre = preInv[i];
					ItemStack post = postInv[i];
					// A slot counts if it now holds the cooked item and was empty or held that
					// same item before: 5 becoming 12 adds 7.
					if (hasSameItem(compareItem, post) && (hasSameItem(compareItem, pre) || pre == null)) {
						newItemsCount += (post.getAmount() - (pre != null ? pre.getAmount() : 0));
					}
				}
	
				if (newItemsCount > 0) {
					// Check by item name
					if (TSkill.getSkillExpValues(skill).containsKey(compareItem.getType().name())) {
						moxiePlayer.addXP(skill, (TSkill.getSkillExpValues(skill).get(compareItem.getType().name())) * newItemsCount);
						return;
					}
					// Else check by looking for item type id (and data)
					else if (TSkill.getSkillExpValues(skill).containsKey(stringid)) {
						moxiePlayer.addXP(skill, (TSkill.getSkillExpValues(skill).get(stringid)) * newItemsCount);
						return;
					}
				} else {
					return;
				}
			}
		}, ticks);
	}
	
	/**
	 * Returns true if and only if the two itemstacks are of the same type and have the same data value, regardless of amount. 
	 * If either item stack is null, they are only the same if both are null.
	 */
	private boolean hasSameItem(ItemStack first, ItemStack second) {
		if (first == null) {
			return second == null;
		}else if (second == null) {
			return first == null;
		}
		// Amount is ignored. Type, durability, data and enchantments must all match.
		return (first.getTypeId() == second.getTypeId()) && (first.getDurability() == second.getDurability())
				&& Objects.equal(first.getData(), second.getData()) && Objects.equal(first.getEnchantments(), second.getEnchantments());
	}
	
	/**
	 * True when the two stacks together fit within the first item's max stack size. A null stack
	 * on either side always counts as fitting, and a cursor holding another item never does.
	 */
	private boolean isStackSumLegal(ItemStack first, ItemStack second) {
		if(first == null || second == null) {
			return true; // if either is empty, the sum is always legal
		} else if (second.getType() != Material.AIR && !hasSameItem(first, second)) {
			return false; // a cursor holding another item cannot take the result
		} else {
			return first.getAmount() + second.getAmount() <= first.getType().getMaxStackSize();
		}
	}

}
