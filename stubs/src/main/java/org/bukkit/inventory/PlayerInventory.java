// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: 36 slots and the held slot.
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory{
	private final ItemStack[] items = new ItemStack[36];
	private int held;

	public int getSize(){ return items.length; }
	public ItemStack getItem(int slot){ return items[slot]; }
	public void setItem(int slot, ItemStack item){ items[slot] = item; }
	public void clear(){ Arrays.fill(items,null); }
	public int getHeldItemSlot(){ return held; }
	public void setHeldItemSlot(int slot){ held = slot; }

	/** Fills similar stacks up to 64, then empty slots; gives back what did not fit, by argument index. */
	public HashMap<Integer,ItemStack> addItem(ItemStack... add){
		HashMap<Integer,ItemStack> left = new HashMap<>();
		for(int n = 0; n < add.length; n++){
			int amount = add[n].getAmount();
			for(int pass = 0; pass < 2; pass++)for(int i = 0; i < items.length && amount > 0; i++){
				if (pass == 0 ? !add[n].isSimilar(items[i]) : items[i] != null)continue;
				if (pass == 1){
					items[i] = add[n].clone();
					items[i].setAmount(0);
				}
				// Every type stacks to 64 here; Bukkit uses each material's maximum stack size.
				int k = Math.max(0,Math.min(amount,64-items[i].getAmount()));
				items[i].setAmount(items[i].getAmount()+k);
				amount -= k;
			}
			if (amount > 0){
				left.put(n,add[n].clone());
				left.get(n).setAmount(amount);
			}
		}
		return left;
	}
}
