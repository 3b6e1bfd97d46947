package cz.fo2.chylex.snowfall.util;

import org.bukkit.entity.Player;

public class UtilPlayer{
	/**
	 * Full health and food, no fire and an empty inventory.
	 */
	public static void resetPlayer(Player p){
		p.setHealth(p.getMaxHealth());
		// 20 is a full food bar.
		p.setFoodLevel(20);
		p.setFireTicks(0);
		p.getInventory().clear();
	}
}
