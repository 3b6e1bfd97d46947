// Stand-in for Vault's net.milkbowl.vault.permission.Permission.
package net.milkbowl.vault.permission;

import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class Permission{
	public abstract String[] getPlayerGroups(Player player);
	public abstract boolean groupHas(World world, String group, String permission);
	public abstract boolean has(Player player, String permission);
}
