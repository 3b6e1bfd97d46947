// Stand-in for Vault's net.milkbowl.vault.economy.Economy: balances (depositPlayer gives the new one).
package net.milkbowl.vault.economy;

public interface Economy{
	double getBalance(String player);
	/**
	 * Returns the new balance, unlike Vault, whose depositPlayer returns an EconomyResponse.
	 */
	double depositPlayer(String player, double amount);
}
