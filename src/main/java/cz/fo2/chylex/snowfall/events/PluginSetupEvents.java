/*
 * Handles admin setup actions through named tools and block clicks. A player listed in the lobby
 * setup set picks the sign wall by breaking a sign. A player mapped to an arena name edits that
 * arena with items whose colour-stripped display name is Area, Spawn point or Spectator point.
 * doAction reports whether it handled the click, and that result decides whether the event is
 * cancelled. Both setup entries for a player are dropped when they quit.
 */
package cz.fo2.chylex.snowfall.events;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;
import cz.fo2.chylex.snowfall.commands.SfCommand;
import cz.fo2.chylex.snowfall.game.Arena;
import cz.fo2.chylex.snowfall.util.BlockLocationSerializable;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PluginSetupEvents implements Listener{
	private Snowfall sf;
	public PluginSetupEvents(Snowfall sf){
		this.sf = sf;
		this.sf.getServer().getPluginManager().registerEvents(this, sf);
	}
	
	private boolean isValidItem(String name){
		if (!(name.equals("Area") || name.equals("Spawn point") || name.equals("Spectator point")))return false;
		return true;
	}
	
	/**
	 * LOWEST priority makes these handlers run first, so later listeners see the event already
	 * cancelled.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onBlockBreak(BlockBreakEvent e){
		if (sf.lobbySetupSet.contains(e.getPlayer().getName())){
			// Breaking anything other than a sign leaves the player in lobby setup and the break
			// goes ahead.
			if (setupLobby(e.getPlayer(), e.getBlock()))e.setCancelled(true);
			return;
		}
		String arenaname = sf.arenaSetupMap.get(e.getPlayer().getName());
		if (arenaname == null)return;
		String name = getItemName(e.getPlayer().getItemInHand());
		if (!name.equals("")){
			// Breaking a block counts as a left click; items with other names do nothing and the
			// break goes ahead.
			if (isValidItem(name))e.setCancelled(doAction(e.getPlayer(), name, arenaname, e.getBlock(), true));
			return;
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerInteract(PlayerInteractEvent e){
		String arenaname = sf.arenaSetupMap.get(e.getPlayer().getName());
		if (arenaname == null)return;
		String name = getItemName(e.getPlayer().getItemInHand());
		if (!name.equals("")){
			// Left clicks on air or a block count as left; all other actions count as right, and
			// clicks on air pass a null block.
			if (isValidItem(name))e.setCancelled(doAction(e.getPlayer(), name, arenaname, e.getClickedBlock(), e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK));
			return;
		}
	}
	
	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent e){
		String name = e.getPlayer().getName();
		sf.arenaSetupMap.remove(name);
		sf.lobbySetupSet.remove(name);
	}
	
	@SuppressWarnings("deprecation")
	private boolean doAction(Player p, String item, String arenaname, Block block, boolean leftClick){
		Arena a = sf.man.getArenaByName(arenaname);
		if (a == null)return false;
		if (item.equals("Area")){
			if (block == null)return false;
			if (leftClick){
				a.setupPoint1 = new BlockLocationSerializable(block.getLocation().clone());
			}
			else {
				a.setupPoint2 = new BlockLocationSerializable(block.getLocation().clone());
			}
			p.sendMessage(SfCommand.PREFIX+Language.get("admin_arena_item_woodaxe_use",String.valueOf(leftClick?1:2)));
			// Once both corners exist, every snow block in the cuboid between them is recorded.
			// For corners (0,10,0) and (2,10,1), x runs 0 to 2 and z runs 0 to 1, so six positions
			// are checked.
			if (a.setupPoint1 != null && a.setupPoint2 != null){
				int x1 = Math.min(a.setupPoint1.getBlockX(), a.setupPoint2.getBlockX());
				int x2 = Math.max(a.setupPoint1.getBlockX(), a.setupPoint2.getBlockX());
				int y1 = Math.min(a.setupPoint1.getBlockY(), a.setupPoint2.getBlockY());
				int y2 = Math.max(a.setupPoint1.getBlockY(), a.setupPoint2.getBlockY());
				int z1 = Math.min(a.setupPoint1.getBlockZ(), a.setupPoint2.getBlockZ());
				int z2 = Math.max(a.setupPoint1.getBlockZ(), a.setupPoint2.getBlockZ());
				Location loc = a.setupPoint1.clone();
				// The list is rebuilt from scratch on each corner change, so blocks outside the
				// new area drop out.
				a.snowBlocks.clear();
				for(int x = x1; x <= x2; x++)for(int z = z1; z <= z2; z++)for(int y = y1; y <= y2; y++){
					loc.setX(x);
					loc.setY(y);
					loc.setZ(z);
					if (loc.getBlock().getType() == Material.SNOW_BLOCK)a.snowBlocks.add(loc.toVector());
				}
				p.sendMessage(SfCommand.PREFIX+Language.get("admin_arena_item_woodaxe_use_report", String.valueOf(a.snowBlocks.size())));
			}
		}
		else if (item.equals("Spawn point")){
			if (!leftClick){
				// A right click with the spawn point tool only shows flames five times at each
				// spawn point and changes nothing.
				for(BlockLocationSerializable loc:a.spawnpoints){
					for(int i = 0; i < 5; i++)loc.getWorld().playEffect(loc, Effect.MOBSPAWNER_FLAMES, 0);
				}
			}
			else{
				if (block == null)return false;
				// clicking an existing spawn point again removes it
				BlockLocationSerializable loc = new BlockLocationSerializable(block.getLocation().clone().add(0,1,0));
				// add returns false when an equal point is already stored, which turns this into a
				// toggle.
				if (a.spawnpoints.add(loc))p.sendMessage(SfCommand.PREFIX+Language.get("admin_arena_item_bed_use_added"));
				else{
					a.spawnpoints.remove(loc);
					p.sendMessage(SfCommand.PREFIX+Language.get("admin_arena_item_bed_use_removed"));
				}
				sf.man.save();
			}
		}
		else if (item.equals("Spectator point")){
			if (leftClick){
				if (block == null)return false;
				a.spectatorpoint = new BlockLocationSerializable(block.getLocation().clone().add(0,1,0));
				p.sendMessage(SfCommand.PREFIX+Language.get("admin_arena_item_eye_use"));
				sf.man.save();
			}
			else {
				// A right click shows flames at the current spectator point, if any.
				if (a.spectatorpoint != null)for(int i = 0; i < 5; i++)a.spectatorpoint.getWorld().playEffect(a.spectatorpoint, Effect.MOBSPAWNER_FLAMES, 0);
			}
		}
		else return false;
		sf.man.lobby.updateSignWall();
		return true;
	}
	
	private boolean setupLobby(Player player, Block block){
		// Only a sign sets the wall; setup then ends, so one successful break finishes lobby
		// setup.
		if (block.getState() instanceof Sign){
			sf.man.lobby.setupSignWall(block.getLocation());
			sf.man.save();
			sf.lobbySetupSet.remove(player.getName());
			player.sendMessage(SfCommand.PREFIX+Language.get("cmd_setlobby_success2"));
			return true;
		}
		else return false;
	}
	
	private String getItemName(ItemStack is){
		// Items with no meta or no display name give an empty string, which the callers ignore.
		if (is != null && is.getItemMeta() != null)return ChatColor.stripColor(is.getItemMeta().hasDisplayName()?is.getItemMeta().getDisplayName():"");
		else return "";
	}
}
