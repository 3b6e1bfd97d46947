// Stand-in for Bukkit's org.bukkit.entity.Player: an online player; its helpers fire the events of a client's actions.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.permissions.Permission;

public class Player extends Entity implements CommandSender{
	private final Server server;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op, sneaking;
	private int food = 20;
	private double health = 20;
	/** Every message the player received, oldest first. */
	public final List<String> messages = new ArrayList<>();

	public Player(Server server, String name, Location location){ super(EntityType.PLAYER,location); this.server = server; this.name = name; }

	public String getName(){ return name; }
	public boolean isOp(){ return op; }
	public void setOp(boolean op){ this.op = op; }
	public boolean isSneaking(){ return sneaking; }
	public void setSneaking(boolean sneaking){ this.sneaking = sneaking; }
	public PlayerInventory getInventory(){ return inventory; }
	public double getHealth(){ return health; }
	/**
	 * Any value is stored here, while Bukkit throws IllegalArgumentException for health below 0 or
	 * above the maximum.
	 */
	public void setHealth(double health){ this.health = health; }
	/**
	 * Always 20 in this stub, whereas Bukkit reports the player's current maximum health, which
	 * can be changed.
	 */
	public double getMaxHealth(){ return 20; }
	public int getFoodLevel(){ return food; }
	public void setFoodLevel(int food){ this.food = food; }
	public void sendMessage(String message){ messages.add(message); server.print("["+name+"] "+message); }

	/** The default plugin.yml gives; undeclared ones are for ops. */
	public boolean hasPermission(String permission){
		Permission p = server.getPluginManager().getPermission(permission);
		// Only the registered default decides here; unlike Bukkit, permission attachments and
		// child permissions play no part.
		return p == null ? op : p.getDefault().getValue(op);
	}

	public ItemStack getItemInHand(){
		ItemStack i = inventory.getItem(inventory.getHeldItemSlot());
		return i == null ? new ItemStack(Material.AIR,0) : i;
	}

	@Override
	public boolean teleport(Location to){
		super.teleport(to);
		server.print("* "+name+" teleported to "+location);
		return true;
	}

	/** To the event's target unless cancelled. */
	public PlayerMoveEvent move(Location to){
		PlayerMoveEvent e = server.callEvent(new PlayerMoveEvent(this,getLocation(),to));
		if (!e.isCancelled())location = copy(e.getTo());
		return e;
	}

	/** block null: a click in the air. */
	public PlayerInteractEvent click(boolean left, Block block){
		Action a = block == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR) : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
		return server.callEvent(new PlayerInteractEvent(this,a,block));
	}

	public BlockBreakEvent breakBlock(Block block){
		BlockBreakEvent e = server.callEvent(new BlockBreakEvent(block,this));
		if (!e.isCancelled())block.setType(Material.AIR);
		return e;
	}

	/** Cancelled puts the old type back, else one held item is used. */
	public BlockPlaceEvent place(Block block){
		ItemStack item = getItemInHand();
		if (item.getType() == Material.AIR)throw new IllegalStateException(name+" holds nothing");
		Material old = block.getType();
		block.setType(item.getType());
		BlockPlaceEvent e = server.callEvent(new BlockPlaceEvent(block,this));
		if (e.isCancelled())block.setType(old);
		else if (item.getAmount() > 1)item.setAmount(item.getAmount()-1);
		else inventory.setItem(inventory.getHeldItemSlot(),null);
		return e;
	}

	public EntityDamageEvent damage(DamageCause cause){
		EntityDamageEvent e = server.callEvent(new EntityDamageEvent(this,cause,1));
		if (!e.isCancelled())health = Math.max(0,health-e.getDamage());
		return e;
	}

	public FoodLevelChangeEvent hunger(){
		FoodLevelChangeEvent e = server.callEvent(new FoodLevelChangeEvent(this,Math.max(0,food-1)));
		if (!e.isCancelled())food = e.getFoodLevel();
		return e;
	}
}
