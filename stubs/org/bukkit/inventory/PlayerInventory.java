// Stand-in for Bukkit's PlayerInventory: 36 slots holding stacks of up to 64 items.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack[] getContents() {
		return slots.clone();
	}

	// Fills the stacks of the same type first, then empty slots; what does not fit is lost.
	public void addItem(ItemStack item) {
		int left = item.getAmount();
		for(boolean empty : new boolean[] {false, true}) {
			for(int i = 0; i < slots.length && left > 0; i++) {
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
	}

	// Takes the amount from the stacks of the same type, in slot order.
	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for(int i = 0; i < slots.length && left > 0; i++) {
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
