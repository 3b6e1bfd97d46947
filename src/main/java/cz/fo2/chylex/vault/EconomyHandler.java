/*
 * Looks up Vault's Economy service once, when constructed, and keeps the provider or null.
 * getPlugin returns that value as it is, so callers check isAvailable first.
 */
package cz.fo2.chylex.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyHandler{

	private Economy economy=null;

	public EconomyHandler(final Plugin plugin){
		// Like PermissionHandler, the plugin loads without Vault classes; economy then stays null.
		try{
			RegisteredServiceProvider<Economy> economyProvider=plugin.getServer().getServicesManager().getRegistration(Economy.class);
			if (economyProvider!=null){this.economy=economyProvider.getProvider();}
		}catch(NoClassDefFoundError e){}

		// Logged both when Vault is absent and when no provider is registered.
		if (this.economy==null)plugin.getLogger().info("Economy plugin not found, winners get no reward.");
	}

	public boolean isAvailable(){
		return this.economy!=null;
	}

	public Economy getPlugin(){
		return this.economy;
	}

}
