/*
 * Runs the plugin through Fixture and checks each /sf command by the exact messages its sender
 * gets, built from lang.yml through t and sf. It also checks the files left in the plugin folder.
 * Most tests start with load(true), which registers the Vault providers, or with arena(), which
 * also builds arena A.
 */
package cz.fo2.chylex.snowfall;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import cz.fo2.chylex.snowfall.game.Arena;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.Test;

/** The plugin's start, help, arena administration, stats, reload, rules and permissions. */
public class CommandsTest extends Fixture{
	/**
	 * Skips the title line and takes the second word of each line: "/sf join <arena name> - ..."
	 * gives join.
	 */
	private static List<String> names(List<String> help){
		List<String> out = new ArrayList<>();
		for(String line:help.subList(1,help.size()))out.add(line.split(" ")[1]);
		return out;
	}

	@Test
	public void pluginStartWritesFilesAndHooksVault() throws Exception{
		// Written before loading, so onEnable keeps this lang.yml and copies only the default
		// config.yml; hence the title Schnee and a move timer of 30.
		write("lang.yml",new String(Files.readAllBytes(Paths.get("src/main/resources/lang.yml")),"UTF-8").replace("cmd_help_title: Snowfall","cmd_help_title: Schnee"));
		load(true);
		for(String f:new String[]{"config.yml","lang.yml","arenas.yml","stats.yml"})assertTrue(f,file(f).isFile());
		assertTrue(read("config.yml").contains("game_move_timer: 30"));
		assertEquals("[Schnee]",cmd(console,"sf").get(0));
		assertSame(perms,Snowfall.getPerms().getPlugin());
		assertSame(money,Snowfall.getEconomyPlugin());
	}

	@Test
	public void helpListsWhatTheSenderMayRun() throws Exception{
		load(true);
		List<String> help = cmd(console,"sf");
		assertEquals("["+t("cmd_help_title")+"]",help.get(0));
		// The console, which holds every permission, sees the admin commands; Bob, in no group,
		// sees the user commands, with join second, so help.get(2) is its line.
		assertEquals(asList("arena","updatelobby","reload","rules","start","stop","stats","top"),names(help));
		help = cmd(server.connect("Bob"),"sf");
		assertEquals(asList("rules","join","vote","spectate","leave","stats","top"),names(help));
		assertEquals("/sf join <arena name> - "+t("cmd_join_description"),help.get(2));
	}

	@Test
	public void arenaAdministration() throws Exception{
		arena();
		assertEquals(asList(sf("cmd_arena_create_success","B")),cmd(console,"sf arena create B"));
		// Lookup ignores case, so b finds B, but the reply echoes the name as typed.
		assertEquals(asList(sf("cmd_arena_create_exists","b")),cmd(console,"sf arena create b"));
		assertTrue(read("arenas.yml").contains("name: B"));
		assertEquals(asList(sf("cmd_start_notsetup")),cmd(console,"sf arena enable B"));
		assertEquals(asList(sf("cmd_arena_set_success","pumpkins","3")),cmd(console,"sf arena set pumpkins 3 B"));
		List<String> opts = cmd(console,"sf arena options B");
		assertEquals("["+t("cmd_arena_options_title","B")+"]",opts.get(0));
		// Options come from a map, so the two lines are compared without order.
		assertEquals(new HashSet<>(asList("sprinting: true","pumpkins: 3")),new HashSet<>(opts.subList(1,3)));
		assertEquals(asList(sf("cmd_arena_remove_success","B")),cmd(console,"sf arena remove B"));
		assertFalse(read("arenas.yml").contains("name: B"));
		assertEquals(asList(sf("cmd_arena_general_notfound","B")),cmd(console,"sf arena options B"));
		Player ann = join("Ann");
		// Ann is kicked to 20 64 20, although the admin stood at 20.5 64 20.5 for setlobby.
		assertEquals(asList(sf("cmd_arena_disable_success","A")),cmd(console,"sf arena disable A"));
		assertEquals("20.0 64.0 20.0",where(ann));
		assertEquals(asList(sf("cmd_join_disabled")),cmd(ann,"sf join A"));
		assertTrue(read("arenas.yml").contains("enb: false"));
	}

	@Test
	public void arenaOptionsRefuseWrongTypesAndTakeEffect() throws Exception{
		arena();
		// One wrong boolean, one wrong number and one unknown key are each refused, with key and
		// value echoed.
		for(String[] s:new String[][]{{"sprinting","yes"},{"pumpkins","two"},{"colour","red"}}){
			assertEquals(asList(sf("cmd_arena_set_invalid",s[0],s[1])),cmd(console,"sf arena set "+s[0]+" "+s[1]+" A"));
		}
		cmd(console,"sf arena set sprinting false A");
		cmd(console,"sf arena set pumpkins 2 A");
		Player ann = join("Ann"), bob = join("Bob");
		assertEquals(1,ann.getFoodLevel());
		cmd(console,"sf start A");
		Player on = turn(ann,bob);
		on.move(new Location(world,3.5,64,10.5));
		assertFalse(on.place(block(1,64,10)).isCancelled());
		// With pumpkins at 2, the placer still holds a pumpkin after one snowman, whereas
		// GameTest's default passes the turn.
		assertSame(on,turn(ann,bob));
	}

	@Test
	public void arenaRoundTripThroughArenasYml() throws Exception{
		arena();
		cmd(console,"sf arena set pumpkins 2 A");
		cmd(console,"sf arena create B");
		// A new server on the same folder, so every value below comes from arenas.yml.
		load(true);
		Arena a = sf.man.getArenaByName("A");
		assertTrue(a.enabled);
		assertFalse(sf.man.getArenaByName("B").enabled);
		// The spawn tool clicked snow at y 63, so the points lie at y 64; the spectator click at 0
		// 69 0 likewise gives 0 70 0.
		assertEquals(new HashSet<>(asList(new Location(world,0,64,10),new Location(world,2,64,10),new Location(world,4,64,10))),a.spawnpoints);
		assertEquals(new Location(world,0,70,0),a.spectatorpoint);
		// The area corners 0 61 10 and 4 63 10 span 5 x 3 x 1 = 15 blocks, with the first corner
		// at index 0 and the second at index 14.
		assertEquals(15,a.snowBlocks.size());
		assertEquals(new Vector(0,61,10),a.snowBlocks.get(0));
		assertEquals(new Vector(4,63,10),a.snowBlocks.get(14));
		assertEquals("2",a.options.getOptions().get("pumpkins"));
		Player ann = join("Ann");
		cmd(ann,"sf leave");
		assertEquals("20.0 64.0 20.0",where(ann));
	}

	@Test
	public void statsShowRankScoreAndSnowmen() throws Exception{
		// Snowmen are score / 2 in integer division: Ann's 5 gives 2 and Bob's 3 gives 1.
		stats("Ann",5,"Bob",3);
		load(true);
		String r = t("stat_rank")+": ", s = t("stat_score")+": ", k = t("stat_kills")+": ", title = "["+t("cmd_stats_title")+"]";
		assertEquals(asList(title,r+1,s+5,k+2),cmd(console,"sf stats Ann"));
		// A player may leave out the name to see their own stats; an unknown name shows rank ? and
		// zeros.
		assertEquals(asList(title,r+2,s+3,k+1),cmd(server.connect("Bob"),"sf stats"));
		assertEquals(asList(title,r+"?",s+0,k+0),cmd(console,"sf stats Zed"));
		assertEquals(asList(sf("cmd_stats_noplayerspecified")),cmd(console,"sf stats"));
	}

	@Test
	public void topTenShareRanksForEqualScores() throws Exception{
		List<Object> pairs = new ArrayList<>(asList("Ann",5,"Bob",3,"Cy",3,"Dan",1));
		// Seven zero scores make eleven players, one more than the list shows.
		for(int i = 0; i < 7; i++)pairs.addAll(asList("E"+i,0));
		stats(pairs.toArray());
		load(true);
		List<String> top = cmd(console,"sf top");
		// Equal scores share a rank and the next rank follows on, so Dan is 3, not 4; a score of 1
		// uses the singular word.
		assertEquals(asList("["+t("cmd_top_title")+"]","1. Ann - 5 points","2. Bob - 3 points","2. Cy - 3 points","3. Dan - 1 point","4. E0 - 0 points"),top.subList(0,6));
		assertEquals(11,top.size());
		// The title plus ten lines; E6 is the player left out.
		assertEquals("4. E5 - 0 points",top.get(10));
	}

	@Test
	public void reloadReadsEveryFileAgain() throws Exception{
		arena();
		Player ann = join("Ann"), bob = join("Bob");
		// The snapshot predates B, so writing it back after creating B makes the reload forget B.
		String arenas = read("arenas.yml");
		cmd(console,"sf arena create B");
		write("arenas.yml",arenas);
		// A 2-second autostart, so the rejoin below starts after 40 ticks at 20 ticks a second.
		write("config.yml","game_autostart_timer: 2\ngame_min_vote_percentage: 60\ngame_move_timer: 30\ngame_reward: 10.0\n");
		write("lang.yml",read("lang.yml").replace("cmd_rules_title: Rules","cmd_rules_title: Regeln"));
		stats("Zed",7);
		assertEquals(asList(sf("cmd_reload_success")),cmd(console,"sf reload"));
		assertEquals("20.0 64.0 20.0",where(ann));
		int n = ann.messages.size()+bob.messages.size();
		server.tick(2000);
		// 2000 ticks bring no new message, money or score, so no timer of the old game survived
		// the reload.
		assertEquals(n,ann.messages.size()+bob.messages.size());
		assertEquals(0,money.getBalance("Ann")+money.getBalance("Bob")+sf.stats.getStats("Ann").score+sf.stats.getStats("Bob").score,0);
		assertEquals("[Regeln]",cmd(console,"sf rules").get(0));
		assertEquals(t("stat_score")+": 7",cmd(console,"sf stats Zed").get(2));
		assertEquals(asList(sf("cmd_arena_general_notfound","B")),cmd(console,"sf arena options B"));
		cmd(ann,"sf join A");
		cmd(bob,"sf join A");
		server.tick(40);
		assertNotNull(turn(ann,bob));
	}

	@Test
	public void rulesComeFromLangYml() throws Exception{
		load(true);
		List<String> rules = new ArrayList<>(asList("["+t("cmd_rules_title")+"]"));
		rules.addAll(LANG.getStringList("rules"));
		assertEquals(rules,cmd(server.connect("Bob"),"sf rules"));
	}

	@Test
	public void vaultGroupsGrantPermissions() throws Exception{
		perms.addGroup("Bob","mods");
		perms.grant("mods","Snowfall.admin");
		load(true);
		Player bob = server.connect("Bob"), cy = server.connect("Cy"), op = server.connect("Op");
		op.setOp(true);
		// Bob's group grants Snowfall.admin through Vault, which is enough for arena but not for
		// start; Cy, in no group, is refused arena yet may still run leave.
		assertEquals(asList(sf("cmd_arena_create_success","X")),cmd(bob,"sf arena create X"));
		assertEquals(asList(sf("cmd_nopermission")),cmd(bob,"sf start X"));
		assertEquals(asList(sf("cmd_nopermission")),cmd(cy,"sf arena create Y"));
		assertEquals(asList(sf("cmd_start_notsetup")),cmd(op,"sf start X"));
		assertEquals(asList(sf("cmd_arena_general_notinarena")),cmd(cy,"sf leave"));
	}

	@Test
	public void withoutVaultBukkitDecidesAndTheConsoleAlwaysPasses() throws Exception{
		// Without Vault, the op flag decides for players, and the console passes every check.
		load(false);
		Player bob = server.connect("Bob"), op = server.connect("Op");
		op.setOp(true);
		assertEquals(asList(sf("cmd_nopermission")),cmd(bob,"sf arena create X"));
		assertEquals(asList(sf("cmd_arena_create_success","X")),cmd(op,"sf arena create X"));
		assertEquals(asList(sf("cmd_arena_create_success","Y")),cmd(console,"sf arena create Y"));
		assertEquals(asList(sf("cmd_arena_general_notinarena")),cmd(bob,"sf leave"));
	}
}
