/*
 * Checks permissions through a Vault permission provider when one is registered, otherwise through
 * Bukkit's own player permissions. Non-player senders always pass, and operators pass any
 * permission whose registered default is OP.
 */
package cz.fo2.chylex.vault;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class PermissionHandler{

	private Permission permission=null;

	public PermissionHandler(final Plugin plugin){
		try{
			RegisteredServiceProvider<Permission> permissionProvider=plugin.getServer().getServicesManager().getRegistration(Permission.class);
			if (permissionProvider!=null){this.permission=permissionProvider.getProvider();}
		}catch(NoClassDefFoundError e){}

		if (this.permission==null)plugin.getLogger().info("Permission plugin not found, using default bukkit permissions.");
	}

	public boolean check(final CommandSender s, final String perm){
		if (!(s instanceof Player))return true;
		return this.check((Player)s,perm);
	}

	public boolean check(final Player p, final String perm){
		org.bukkit.permissions.Permission pm=Bukkit.getPluginManager().getPermission(perm);
		if (pm!=null){
			PermissionDefault def=pm.getDefault();
			if (def==PermissionDefault.OP){
				if (p.isOp())return true;
			}
		}

		if (this.permission==null)return p.hasPermission(perm);

		// Any group that grants the node in the player's current world is enough; only after that
		// is the player's own permission checked.
		for(String group:this.permission.getPlayerGroups(p)){
			if (this.permission.groupHas(p.getWorld(),group,perm))return true;
		}

		return this.permission.has(p,perm);
	}

	public Permission getPlugin(){
		return this.permission;
	}

}
