// Stand-in for Bukkit's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable{
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type){ this(type,1); }
	public ItemStack(Material type, int amount){ this.type = type; this.amount = amount; }

	public Material getType(){ return type; }
	public int getAmount(){ return amount; }
	public void setAmount(int amount){ this.amount = amount; }
	/** A copy (empty when none was set): change it, then setItemMeta. */
	public ItemMeta getItemMeta(){ return meta == null ? new ItemMeta() : meta.clone(); }
	public boolean setItemMeta(ItemMeta meta){ this.meta = meta == null ? null : meta.clone(); return true; }
	/** Same type and meta, whatever the amount. */
	public boolean isSimilar(ItemStack o){ return o != null && type == o.type && getItemMeta().equals(o.getItemMeta()); }

	@Override
	public ItemStack clone(){
		ItemStack s = new ItemStack(type,amount);
		s.setItemMeta(meta);
		return s;
	}
}
