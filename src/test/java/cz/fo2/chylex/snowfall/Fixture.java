package cz.fo2.chylex.snowfall;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import standin.Vault;

/** The stand-in server with Snowfall loaded in a temporary folder, and the arena most tests need. */
public abstract class Fixture{
	/**
	 * The plugin's default lang.yml, used to build the expected texts.
	 */
	static final YamlConfiguration LANG = YamlConfiguration.loadConfiguration(new File("src/main/resources/lang.yml"));
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	final Vault.Perms perms = new Vault.Perms();
	final Vault.Money money = new Vault.Money();
	Server server;
	World world;
	Snowfall sf;
	CommandSender console;
	Player admin;

	/** A new server on the folder, with Vault's providers when vault, loads the plugin. */
	void load(boolean vault) throws Exception{
		// Each load builds a new server on the same temporary folder, so files from an earlier
		// load stay.
		server = new Server(tmp.getRoot());
		world = server.getWorld();
		console = server.getConsoleSender();
		// Registered before the plugin loads, since EconomyHandler looks up its provider only in
		// its constructor.
		if (vault){
			server.getServicesManager().register(Permission.class,perms,null);
			server.getServicesManager().register(Economy.class,money,null);
		}
		sf = (Snowfall)server.loadPlugin();
	}

	/** As an admin does it: snow at x 0..4, y 61..63, z 10; arena A with spawn points over x 0, 2 and 4 and
	 * the spectator point 0 70 0, enabled; the lobby spawn 20 64 20 and wall signs 10 65 0, 11 65 0 and 10 64 0. */
	void arena() throws Exception{
		load(true);
		// 15 snow blocks, x 0 to 4, y 61 to 63, at z 10.
		for(int x = 0; x < 5; x++)for(int y = 61; y < 64; y++)block(x,y,10).setType(Material.SNOW_BLOCK);
		admin = server.connect("Admin");
		admin.setOp(true);
		cmd(admin,"sf arena create A");
		cmd(admin,"sf arena setup A");
		// Slot 0 marks the snow area: a left click on the corner 0 61 10, a right click on 4 63
		// 10.
		tool(0,true,0,61,10);
		tool(0,false,4,63,10);
		// Slot 1 marks spawn points on the top snow at x 0, 2 and 4; slot 2 marks the spectator
		// point.
		for(int x = 0; x < 5; x += 2)tool(1,true,x,63,10);
		tool(2,true,0,69,0);
		// Leaving setup saves the snow area.
		cmd(admin,"sf arena setup");
		cmd(console,"sf arena enable A");
		for(int[] s:new int[][]{{10,65},{11,65},{10,64}})block(s[0],s[1],0).setType(Material.WALL_SIGN);
		// Standing at 20.5 64 20.5 makes the lobby spawn 20 64 20.
		admin.teleport(new Location(world,20.5,64,20.5));
		cmd(admin,"sf setlobby");
		// The first sign broken after setlobby becomes the wall's top-left sign.
		admin.breakBlock(block(10,65,0));
	}

	void tool(int slot, boolean left, int x, int y, int z){
		admin.getInventory().setHeldItemSlot(slot);
		admin.click(left,block(x,y,z));
	}

	Block block(int x, int y, int z){
		return world.getBlockAt(x,y,z);
	}

	Player join(String name){
		Player p = server.connect(name);
		cmd(p,"sf join A");
		return p;
	}

	/** The messages the command gave its sender, without colours. */
	List<String> cmd(CommandSender s, String line){
		// Players and the console keep their own message lists.
		List<String> m = s instanceof Player ? ((Player)s).messages : server.getConsoleSender().messages;
		// Only messages after this count, so earlier ones are skipped.
		int n = m.size();
		server.dispatchCommand(s,line);
		return strip(m.subList(n,m.size()));
	}

	static List<String> strip(List<String> in){
		List<String> out = new ArrayList<>();
		for(String s:in)out.add(ChatColor.stripColor(s));
		return out;
	}

	static List<String> got(Player p){
		return strip(p.messages);
	}

	/** lang.yml's text with {0}, {1}... filled. */
	static String t(String key, String... args){
		// The same filling as Language.get, without colour codes, since cmd strips them.
		String s = LANG.getString(key);
		for(int i = 0; i < args.length; i++)s = s.replace("{"+i+"}",args[i]);
		return s;
	}

	/** A message as the plugin sends it, with its prefix. */
	static String sf(String key, String... args){
		return "[SF] "+t(key,args);
	}

	static String where(Player p){
		return p.getLocation().toString();
	}

	/** The one holding a pumpkin (there must be at most one). */
	static Player turn(Player... ps){
		// A pumpkin in slot 0 marks the player whose turn it is; two such players fail the test.
		Player on = null;
		for(Player p:ps){
			ItemStack i = p.getInventory().getItem(0);
			if (i != null && i.getType() == Material.PUMPKIN){
				assertNull(on);
				on = p;
			}
		}
		return on;
	}

	String sign(int x, int y, int z){
		return ChatColor.stripColor(String.join("|",((Sign)block(x,y,z).getState()).getLines()));
	}

	File file(String name){
		return new File(tmp.getRoot(),"plugins/Snowfall/"+name);
	}

	void write(String name, String text) throws Exception{
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(),text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String name) throws Exception{
		return new String(Files.readAllBytes(file(name).toPath()),StandardCharsets.UTF_8);
	}

	/** stats.yml with name and score pairs (snowmen = score / 2). */
	void stats(Object... pairs) throws Exception{
		StringBuilder b = new StringBuilder("stats:\n");
		// E.g. Ann 5 writes sc: 5 and sm: 2; pairs must alternate a name and an Integer score.
		for(int i = 0; i < pairs.length; i += 2)b.append("  ").append(pairs[i]).append(":\n    ==: SfStat\n    sc: ").append(pairs[i+1]).append("\n    sm: ").append((Integer)pairs[i+1]/2).append('\n');
		write("stats.yml",b.toString());
	}
}
