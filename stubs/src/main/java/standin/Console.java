// Part of the stand-in server: the console, driving the server with the plugin from lines on standard input.
package standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;

public class Console{
	private final Server server;
	private final World world;
	private final Vault.Perms perms = new Vault.Perms();
	private final Vault.Money money = new Vault.Money();

	/** Registers the Vault providers. */
	public Console(Server server){
		this.server = server;
		world = server.getWorld();
		server.getServicesManager().register(Permission.class,perms,null);
		server.getServicesManager().register(Economy.class,money,null);
	}

	public static void main(String[] args) throws Exception{
		System.setProperty("java.util.logging.SimpleFormatter.format","%3$s %4$s: %5$s%6$s%n");
		Server server = new Server(new File("").getAbsoluteFile());
		server.out = System.out;
		Console c = new Console(server);
		server.loadPlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in,StandardCharsets.UTF_8));
		for(String line; (line = in.readLine()) != null;){
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))continue;
			System.out.println("> "+line);
			if (line.equals("stop"))break;
			try{
				c.run(line);
			}catch(RuntimeException e){
				System.out.println("error: "+e);
			}
		}
		System.out.println("* stopping");
		server.stop();
	}

	private void say(String s){ server.print(s); }
	private int num(String[] w, int i){ return Integer.parseInt(w[i]); }
	private Block block(String[] w, int i){ return world.getBlockAt(num(w,i),num(w,i+1),num(w,i+2)); }
	private void result(Cancellable e){ say(e.isCancelled() ? "(cancelled)" : "(not cancelled)"); }
	private Player player(String name){
		Player p = server.getPlayerExact(name);
		if (p == null)throw new IllegalArgumentException(name+" is not online");
		return p;
	}

	/** Runs one console line. */
	public void run(String line){
		String[] w = line.split(" +");
		switch(w[0]){
			case "connect": say("* "+server.connect(w[1]).getName()+" joined"); return;
			case "quit": server.quit(player(w[1])); say("* "+w[1]+" left"); return;
			case "op": player(w[1]).setOp(true); return;
			case "group": perms.addGroup(w[1],w[2]); return;
			case "grant": perms.grant(w[1],w[2]); return;
			case "tick": server.tick(num(w,1)); return;
			case "money": say(w[1]+" has "+money.getBalance(w[1])); return;
			case "where": say(w[1]+" is at "+player(w[1]).getLocation()); return;
			case "set":
				int e = w.length > 5 ? 3 : 0, x0 = num(w,1), y0 = num(w,2), z0 = num(w,3), x1 = num(w,1+e), y1 = num(w,2+e), z1 = num(w,3+e);
				for(int x = Math.min(x0,x1); x <= Math.max(x0,x1); x++)for(int y = Math.min(y0,y1); y <= Math.max(y0,y1); y++)for(int z = Math.min(z0,z1); z <= Math.max(z0,z1); z++)
					world.getBlockAt(x,y,z).setType(Material.valueOf(w[w.length-1].toUpperCase()));
				return;
			case "look":
				BlockState s = block(w,1).getState();
				say(s.getBlock()+(s instanceof Sign ? " ["+String.join(" | ",((Sign)s).getLines())+"]" : ""));
				return;
			case "inv":
				Player p = player(w[1]);
				for(int i = 0; i < p.getInventory().getSize(); i++){
					ItemStack it = p.getInventory().getItem(i);
					if (it != null)say((i == p.getInventory().getHeldItemSlot() ? "*" : "")+i+": "+it.getType()+" x"+it.getAmount()+(it.getItemMeta().hasDisplayName() ? " \""+it.getItemMeta().getDisplayName()+"\"" : ""));
				}
				return;
		}
		Player p = server.getPlayerExact(w[0]);
		if (p != null && w.length > 1){
			if (w[1].startsWith("/")){
				if (!server.dispatchCommand(p,line.substring(line.indexOf('/')+1)))say("Unknown command");
				return;
			}
			Block b = w.length > 4 ? block(w,2) : null;
			switch(w[1]){
				case "slot": p.getInventory().setHeldItemSlot(num(w,2)); return;
				case "sneak": p.setSneaking(w.length < 3 || !w[2].equals("off")); return;
				case "left": case "right": result(p.click(w[1].equals("left"),b)); return;
				case "break": result(p.breakBlock(b)); return;
				case "place": result(p.place(b)); return;
				case "damage": result(p.damage(DamageCause.valueOf(w[2].toUpperCase()))); say(p.getName()+" has health "+p.getHealth()); return;
				case "food": result(p.hunger()); say(p.getName()+" has food "+p.getFoodLevel()); return;
				case "move":
					Location to = p.getLocation();
					to.setX(num(w,2)+0.5);
					to.setY(num(w,3));
					to.setZ(num(w,4)+0.5);
					result(p.move(to));
					say(p.getName()+" is at "+p.getLocation());
					return;
			}
		}
		if (!server.dispatchCommand(server.getConsoleSender(),line))say(p == null && w.length > 1 && w[1].startsWith("/") ? w[0]+" is not online" : "Unknown command");
	}
}
