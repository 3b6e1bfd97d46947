/*
 * Sets a stack's display name and lore in place and returns the same stack; the lore is exactly
 * the given lines, and empty when none are passed.
 */
package cz.fo2.chylex.snowfall.util;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UtilItem{
	public static ItemStack renameItemStack(ItemStack is, String name, String... lore){
		ItemMeta meta = is.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		is.setItemMeta(meta);
		return is;
	}
}
