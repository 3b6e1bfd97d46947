// Part of the stand-in server: Vault providers, permissions by group and an economy keeping balances.
package standin;

import java.util.*;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.*;
import org.bukkit.entity.Player;

public class Vault{
	public static class Perms extends Permission{
		private final Map<String,Set<String>> groups = new HashMap<>(), grants = new HashMap<>();

		private static Set<String> of(Map<String,Set<String>> map, String key){
			Set<String> s = map.get(key.toLowerCase());
			if (s == null)map.put(key.toLowerCase(),s = new LinkedHashSet<>());
			return s;
		}

		public void addGroup(String player, String group){ of(groups,player).add(group); }
		public void grant(String group, String permission){ of(grants,group).add(permission.toLowerCase()); }
		public String[] getPlayerGroups(Player p){ return of(groups,p.getName()).toArray(new String[0]); }
		/**
		 * The world argument is ignored; Vault lets a provider answer per world.
		 */
		public boolean groupHas(World world, String group, String permission){ return of(grants,group).contains(permission.toLowerCase()); }
		/** As Bukkit answers for the player. */
		public boolean has(Player p, String permission){ return p.hasPermission(permission); }
	}

	public static class Money implements Economy{
		private final Map<String,Double> balances = new HashMap<>();

		public double getBalance(String player){
			Double b = balances.get(player.toLowerCase());
			return b == null ? 0 : b;
		}

		/**
		 * Returns the new balance as a double, where Vault's Economy returns an EconomyResponse.
		 */
		public double depositPlayer(String player, double amount){
			double b = getBalance(player)+amount;
			balances.put(player.toLowerCase(),b);
			if (Bukkit.getServer() != null)Bukkit.getServer().print("* "+player+" got "+amount+", balance "+b);
			return b;
		}
	}
}
