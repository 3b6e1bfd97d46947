// Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.*;

/**
 * A concrete class here; in Bukkit, ItemMeta is an interface got from an item.
 */
public class ItemMeta implements Cloneable{
	private String name;
	private List<String> lore;

	public String getDisplayName(){ return name; }
	public boolean hasDisplayName(){ return name != null && !name.isEmpty(); }
	public void setDisplayName(String name){ this.name = name; }
	public List<String> getLore(){ return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> lore){ this.lore = lore == null ? null : new ArrayList<>(lore); }

	@Override
	public ItemMeta clone(){
		ItemMeta m = new ItemMeta();
		m.name = name;
		m.setLore(lore);
		return m;
	}

	@Override
	public boolean equals(Object o){ return o instanceof ItemMeta && Objects.equals(name,((ItemMeta)o).name) && Objects.equals(lore,((ItemMeta)o).lore); }

	@Override
	public int hashCode(){ return Objects.hash(name,lore); }
}
