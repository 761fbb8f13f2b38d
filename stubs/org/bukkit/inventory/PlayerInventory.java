// Stand-in for Bukkit's PlayerInventory: 36 storage slots holding stacks of up to 64 items, then the offhand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[37];

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public ItemStack[] getStorageContents() {
		return Arrays.copyOf(slots, 36);
	}

	public void setItemInOffHand(ItemStack item) {
		slots[36] = item;
	}

	// Fills the stacks of the same type first, then empty slots; returns what does not fit.
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		int left = item.getAmount();
		for(boolean empty : new boolean[] {false, true}) {
			for(int i = 0; i < 36 && left > 0; i++) {
				if(empty && slots[i] == null) {
					slots[i] = new ItemStack(item.getType());
					slots[i].setAmount(0);
				}
				if(slots[i] != null && slots[i].getType() == item.getType()) {
					int add = Math.min(left, 64 - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + add);
					left -= add;
				}
			}
		}
		item.setAmount(left);
		return left > 0 ? new HashMap<>(Map.of(0, item)) : new HashMap<>();
	}

	// Takes the amount from the stacks of the same type, in slot order.
	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for(int i = 0; i < 36 && left > 0; i++) {
			if(slots[i] != null && slots[i].getType() == item.getType()) {
				int take = Math.min(left, slots[i].getAmount());
				slots[i].setAmount(slots[i].getAmount() - take);
				left -= take;
				if(slots[i].getAmount() == 0) {
					slots[i] = null;
				}
			}
		}
	}
}
