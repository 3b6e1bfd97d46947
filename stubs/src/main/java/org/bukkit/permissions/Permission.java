// Stand-in for Bukkit's org.bukkit.permissions.Permission.
package org.bukkit.permissions;

/**
 * Has no description or child permissions, unlike Bukkit's.
 */
public class Permission{
	private final String name;
	private final PermissionDefault def;

	public Permission(String name, PermissionDefault def){ this.name = name; this.def = def; }

	public String getName(){ return name; }
	public PermissionDefault getDefault(){ return def; }
}
