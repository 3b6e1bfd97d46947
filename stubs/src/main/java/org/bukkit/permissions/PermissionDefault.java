// Stand-in for Bukkit's org.bukkit.permissions.PermissionDefault.
package org.bukkit.permissions;

public enum PermissionDefault{
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op){ return this == TRUE || this == OP && op || this == NOT_OP && !op; }

	/** true, false, op, not op (or notop, !op, not_op); anything else is OP. */
	public static PermissionDefault getByName(String name){
		String n = name.toLowerCase().replace('_',' ');
		// Bukkit gives null, not OP, for unknown names.
		return n.equals("true") ? TRUE : n.equals("false") ? FALSE : n.matches("not ?op|!op") ? NOT_OP : OP;
	}
}
