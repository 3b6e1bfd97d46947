/*
 * Drives whole games in arena A through Fixture. Players join by command, and tick advances the
 * server clock. Each test then reads who holds the pumpkin, where players stand, which messages
 * they got, and the scores and money recorded. Three spawn points cap a game at three players.
 */
package cz.fo2.chylex.snowfall;

import static org.junit.Assert.*;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Joining, starting, the turns, losing and winning, leaving, and the protection of players in a game. */
public class GameTest extends Fixture{
	/**
	 * Location strings as the server prints them: the lobby spawn and A's spectator point.
	 */
	private static final String LOBBY = "20.0 64.0 20.0", SPECTATE = "0.0 70.0 0.0";

	@Test
	public void joinTakesAFreeSpawnPoint() throws Exception{
		arena();
		Set<String> at = new HashSet<>();
		for(String n:new String[]{"Ann","Bob","Cy"})at.add(where(join(n)));
		// Each joiner gets a different spawn point, placed at the block's centre, with 0.5 added
		// to x and z.
		assertEquals(new HashSet<>(Arrays.asList("0.5 64.0 10.5","2.5 64.0 10.5","4.5 64.0 10.5")),at);
		assertEquals(Arrays.asList(sf("game_player_joined","Ann"),sf("game_player_joined","Bob"),sf("game_player_joined","Cy")),got(server.getPlayerExact("Ann")));
	}

	@Test
	public void joinRefusedForEachReason() throws Exception{
		arena();
		Player dan = server.connect("Dan");
		assertEquals(Arrays.asList(sf("cmd_arena_general_notfound","B")),cmd(dan,"sf join B"));
		cmd(console,"sf arena disable A");
		assertEquals(Arrays.asList(sf("cmd_join_disabled")),cmd(dan,"sf join A"));
		cmd(console,"sf arena enable A");
		Player ann = join("Ann");
		join("Bob");
		join("Cy");
		// A has three spawn points, so the fourth player gets cmd_join_full.
		assertEquals(Arrays.asList(sf("cmd_join_full")),cmd(dan,"sf join A"));
		assertEquals(Arrays.asList(sf("cmd_join_alreadyinarena")),cmd(ann,"sf join A"));
		cmd(console,"sf start A");
		assertEquals(Arrays.asList(sf("cmd_start_alreadyrunning")),cmd(dan,"sf join A"));
		cmd(admin,"sf arena setup A");
		tool(1,true,0,63,10);
		tool(1,true,2,63,10);
		// Clicking two spawn points again leaves A not set up; join checks this before the running
		// state, so this message comes first even though the game runs.
		assertEquals(Arrays.asList(sf("cmd_start_notsetup")),cmd(dan,"sf join A"));
		assertEquals("0.5 64.0 0.5",where(dan));
	}

	@Test
	public void votesStartTheGameAtTheConfiguredShare() throws Exception{
		write("config.yml","game_autostart_timer: 60\ngame_min_vote_percentage: 66\ngame_move_timer: 30\ngame_reward: 10.0\n");
		arena();
		Player ann = join("Ann"), bob = join("Bob"), cy = join("Cy");
		// One vote of three is 33%, below 66, so one more is needed; two of three, 66.7%, starts
		// the game.
		assertEquals(Arrays.asList(sf("game_player_votemsg"),sf("game_votes_needed_1","1")),cmd(ann,"sf vote"));
		// Bob's first two messages are the joins of Bob and Cy.
		assertEquals(Arrays.asList(sf("game_player_voted","Ann"),sf("game_votes_needed_1","1")),got(bob).subList(2,4));
		// A repeated vote is ignored without a message.
		assertEquals(Collections.emptyList(),cmd(ann,"sf vote"));
		assertNull(turn(ann,bob,cy));
		cmd(bob,"sf vote");
		assertTrue(got(cy).contains(sf("game_start")));
		assertNotNull(turn(ann,bob,cy));
		assertEquals(Arrays.asList(sf("cmd_start_alreadyrunning")),cmd(cy,"sf vote"));
	}

	@Test
	public void autostartCountsDownAndStarts() throws Exception{
		arena();
		Player ann = join("Ann");
		// Ann is alone for 200 ticks; the countdown runs from Bob's join, with 30 seconds left
		// announced after 600 ticks and the start after 1200.
		server.tick(200);
		Player bob = join("Bob");
		server.tick(600);
		assertEquals(sf("game_autostart_time","30"),got(ann).get(2));
		server.tick(560);
		assertNull(turn(ann,bob));
		server.tick(40);
		assertTrue(got(bob).containsAll(Arrays.asList(sf("game_autostart_time_1","1"),sf("game_start"))));
		assertNotNull(turn(ann,bob));
	}

	@Test
	public void startThenStopSendsEveryoneToTheLobbyAndEndsTheTimers() throws Exception{
		arena();
		Player ann = join("Ann"), bob = join("Bob");
		assertEquals(Arrays.asList(sf("cmd_start_success","A")),cmd(console,"sf start A"));
		assertTrue(got(ann).contains(sf("game_start")));
		assertNotNull(turn(ann,bob));
		assertEquals(Arrays.asList(sf("cmd_stop_success","A")),cmd(console,"sf stop A"));
		assertEquals(sf("cmd_stop_broadcast"),got(bob).get(got(bob).size()-1));
		assertEquals(LOBBY,where(ann));
		assertEquals(LOBBY,where(bob));
		// The sign shows A waiting and empty again.
		assertEquals("A|Waiting|0 / 3 players|",sign(10,65,0));
		int n = ann.messages.size()+bob.messages.size();
		server.tick(1000);
		assertNull(turn(ann,bob));
		// No timer of the stopped game fires in 1000 ticks, and nobody scores.
		assertEquals(n,ann.messages.size()+bob.messages.size());
		assertEquals(0,sf.stats.getStats("Ann").score+sf.stats.getStats("Bob").score);
		assertEquals(Arrays.asList(sf("cmd_stop_notrunning")),cmd(console,"sf stop A"));
	}

	@Test
	public void pumpkinOnTwoSnowBlocksMakesASnowmanAndPassesTheTurn() throws Exception{
		arena();
		Player ann = join("Ann"), bob = join("Bob");
		cmd(console,"sf start A");
		Player on = turn(ann,bob), off = on == ann ? bob : ann;
		Location o = off.getLocation();
		off.move(new Location(world,o.getX()+1,65,o.getZ()+1));
		// A player off turn keeps the height but is put back at the old x and z.
		assertEquals(new Location(world,o.getX(),65,o.getZ()),off.getLocation());
		// Placing before moving off the spawn point is refused with game_player_needmove.
		assertTrue(on.place(block(1,64,10)).isCancelled());
		assertEquals(sf("game_player_needmove"),got(on).get(got(on).size()-1));
		on.move(new Location(world,3.5,64,10.5));
		assertEquals("3.5 64.0 10.5",where(on));
		block(3,62,10).setType(Material.STONE);
		// Only 3 63 10 below this spot is snow, one block short of a snowman.
		assertTrue(on.place(block(3,64,10)).isCancelled());
		assertFalse(on.place(block(1,64,10)).isCancelled());
		// The two snow blocks and the pumpkin turn to air, while 1 61 10 stays.
		for(int y = 62; y < 65; y++)assertEquals(Material.AIR,block(1,y,10).getType());
		assertEquals(Material.SNOW_BLOCK,block(1,61,10).getType());
		assertEquals(EntityType.SNOWMAN,world.entities.get(0).getType());
		assertEquals(1,sf.stats.getStats(on.getName()).snowmenKilled);
		assertTrue(read("stats.yml").contains("sm: 1"));
		assertSame(off,turn(ann,bob));
		// 500 ticks is under the 600-tick move time of 30 seconds, so the turn stays.
		server.tick(500);
		assertSame(off,turn(ann,bob));
	}

	@Test
	public void timeoutAndLavaLoseAndTheLastOneWins() throws Exception{
		arena();
		List<Player> ps = new ArrayList<>(Arrays.asList(join("Ann"),join("Bob"),join("Cy")));
		cmd(console,"sf start A");
		Player first = turn(ps.toArray(new Player[0]));
		ps.remove(first);
		// The move time runs out on the 620th tick, and the first player goes to the spectator
		// point with score 1.
		server.tick(619);
		assertNotNull(turn(first));
		server.tick(1);
		assertEquals(SPECTATE,where(first));
		assertEquals(1,sf.stats.getStats(first.getName()).score);
		Player second = turn(ps.get(0),ps.get(1)), third = ps.get(0) == second ? ps.get(1) : ps.get(0);
		block(1,63,10).setType(Material.AIR);
		// With 1 63 10 gone, the lava damage is cancelled but counts as losing: the third player
		// scores 2, and the last one left scores 3 and gets a reward of 10.0.
		assertTrue(third.damage(DamageCause.LAVA).isCancelled());
		assertEquals(2,sf.stats.getStats(third.getName()).score);
		assertEquals(3,sf.stats.getStats(second.getName()).score);
		assertTrue(got(second).contains(sf("game_player_winmsg")));
		assertEquals(10.0,money.getBalance(second.getName()),0);
		assertEquals(0.0,money.getBalance(third.getName()),0);
		for(Player p:Arrays.asList(first,second,third))assertEquals(LOBBY,where(p));
		// Afterwards everyone is in the lobby and the removed snow block is back.
		assertEquals(Material.SNOW_BLOCK,block(1,63,10).getType());
	}

	@Test
	public void spectateLeaveAndQuit() throws Exception{
		arena();
		Player sue = server.connect("Sue");
		assertEquals(Arrays.asList(sf("cmd_spectate_success","A")),cmd(sue,"sf spectate A"));
		assertEquals(SPECTATE,where(sue));
		// A spectator counts as being in the arena.
		assertEquals(Arrays.asList(sf("cmd_join_alreadyinarena")),cmd(sue,"sf spectate A"));
		assertEquals(Arrays.asList(sf("cmd_leave_success")),cmd(sue,"sf leave"));
		assertEquals(LOBBY,where(sue));
		assertEquals(Arrays.asList(sf("cmd_arena_general_notinarena")),cmd(sue,"sf leave"));
		Player ann = join("Ann"), bob = join("Bob"), cy = join("Cy"), dan = server.connect("Dan");
		// Leaving a waiting game frees Bob's spawn point, which Dan then takes.
		cmd(bob,"sf leave");
		assertEquals(LOBBY,where(bob));
		assertEquals(sf("game_player_left","Bob"),got(ann).get(got(ann).size()-1));
		cmd(dan,"sf join A");
		cmd(console,"sf start A");
		Player on = turn(ann,cy,dan);
		server.quit(on);
		// Quitting on one's turn scores 2, and a pumpkin is still held afterwards, so the game
		// goes on.
		assertEquals(2,sf.stats.getStats(on.getName()).score);
		Player other = on == ann ? cy : ann;
		assertEquals(sf("game_player_left",on.getName()),got(other).get(got(other).size()-1));
		assertNotNull(turn(ann,cy,dan));
	}

	@Test
	public void playersInAnArenaAreProtected() throws Exception{
		arena();
		Player ann = join("Ann"), bob = join("Bob"), out = server.connect("Out");
		// While A is waiting, its players cannot break snow, take fall damage, get hungry or place
		// blocks; Out, who is in no arena, can.
		assertTrue(ann.breakBlock(block(0,63,10)).isCancelled());
		assertTrue(ann.damage(DamageCause.FALL).isCancelled());
		assertTrue(ann.hunger().isCancelled());
		ann.getInventory().setItem(0,new ItemStack(Material.STONE));
		assertTrue(ann.place(block(5,70,5)).isCancelled());
		ann.getInventory().clear();
		assertEquals(Material.SNOW_BLOCK,block(0,63,10).getType());
		assertFalse(out.breakBlock(block(1,63,10)).isCancelled());
		assertFalse(out.damage(DamageCause.FALL).isCancelled());
		cmd(console,"sf start A");
		Player off = turn(ann,bob) == ann ? bob : ann;
		off.getInventory().setItem(0,new ItemStack(Material.PUMPKIN));
		// During a game, a pumpkin placed off turn is refused.
		assertTrue(off.place(block(3,64,10)).isCancelled());
	}
}
