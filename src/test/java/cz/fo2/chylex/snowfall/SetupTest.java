/*
 * Drives the plugin through the stub server: each test starts from the arena that arena() builds,
 * then runs commands, uses setup tools and clicks lobby signs, and checks the messages, arena
 * fields, played effects, sign text and player positions that follow. The first test covers the
 * setup tools and checks that an item the admin already holds comes through setup as the same
 * object. The second follows the sign wall as arenas are created, joined, started and stopped and
 * as signs are replaced or broken. The third covers which sign clicks join and which spectate.
 */
package cz.fo2.chylex.snowfall;

import static org.junit.Assert.*;

import cz.fo2.chylex.snowfall.game.Arena;
import java.util.*;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The setup tools, the lobby with its sign wall, and clicks on the wall's signs. */
public class SetupTest extends Fixture{
	@Test
	public void setupToolsMarkCornersSpawnAndSpectatorPoints() throws Exception{
		arena();
		Arena a = sf.man.getArenaByName("A");
		assertTrue(got(admin).containsAll(Arrays.asList(sf("admin_arena_item_woodaxe_use","1"),sf("admin_arena_item_woodaxe_use","2"),
			sf("admin_arena_item_woodaxe_use_report","15"),sf("admin_arena_item_bed_use_added"),sf("admin_arena_item_eye_use"),sf("cmd_arena_setup_left"))));
		assertEquals(15,a.snowBlocks.size());
		assertEquals(new Location(world,0,70,0),a.spectatorpoint);
		assertNull(admin.getInventory().getItem(0));
		// The axe in slot 5 must stay the same object during setup and after it, so setup may not
		// replace or copy it.
		ItemStack axe = new ItemStack(Material.WOOD_AXE);
		admin.getInventory().setItem(5,axe);
		cmd(admin,"sf arena setup A");
		assertSame(axe,admin.getInventory().getItem(5));
		tool(1,false,0,0,0);
		assertEquals(15,world.effects.size());
		assertTrue(world.effects.contains("MOBSPAWNER_FLAMES at 4.0 64.0 10.0"));
		// A left click on 2 63 10 is cancelled and reports a removed spawn, which leaves only the
		// points at x 0 and x 4.
		assertTrue(admin.click(true,block(2,63,10)).isCancelled());
		assertEquals(sf("admin_arena_item_bed_use_removed"),got(admin).get(admin.messages.size()-1));
		assertEquals(new HashSet<>(Arrays.asList(new Location(world,0,64,10),new Location(world,4,64,10))),a.spawnpoints);
		tool(2,false,0,0,0);
		// Index 19 is the twentieth effect played since the world was made; 15 of them were
		// counted after tool 1.
		assertEquals("MOBSPAWNER_FLAMES at 0.0 70.0 0.0",world.effects.get(19));
		cmd(admin,"sf arena setup");
		assertSame(axe,admin.getInventory().getItem(5));
	}

	@Test(timeout = 20000)
	public void lobbySignWallShowsEachArena() throws Exception{
		arena();
		assertEquals(sf("cmd_setlobby_success2"),got(admin).get(admin.messages.size()-1));
		assertEquals("A|Waiting|0 / 3 players|",sign(10,65,0));
		cmd(console,"sf arena create B");
		cmd(console,"sf arena create C");
		// B lands beside A at 11 65 0, and C lands below A at 10 64 0.
		assertEquals("B|Disabled|0 / 0 players|",sign(11,65,0));
		assertEquals("C|Disabled|0 / 0 players|",sign(10,64,0));
		Player ann = join("Ann");
		join("Bob");
		assertEquals("A|Waiting|2 / 3 players|",sign(10,65,0));
		cmd(console,"sf start A");
		assertEquals("A|Playing|2 / 3 players|",sign(10,65,0));
		// setType with a new type clears a block's lines, so the check after updatelobby proves
		// that the command rewrote this sign.
		block(10,64,0).setType(org.bukkit.Material.AIR);
		block(10,64,0).setType(org.bukkit.Material.WALL_SIGN);
		assertEquals(Arrays.asList(sf("cmd_updatelobby_success")),cmd(console,"sf updatelobby"));
		assertEquals("C|Disabled|0 / 0 players|",sign(10,64,0));
		assertEquals("A|Playing|2 / 3 players|",sign(10,65,0));
		cmd(console,"sf stop A");
		assertEquals("20.0 64.0 20.0",where(ann));
		for(int y = 64; y < 66; y++)block(30,y,0).setType(org.bukkit.Material.WALL_SIGN);
		cmd(admin,"sf setlobby");
		admin.breakBlock(block(30,65,0));
		assertEquals("A|Waiting|0 / 3 players|",sign(30,65,0));
		assertEquals("B|Disabled|0 / 0 players|",sign(30,64,0));
		ann.click(true,block(30,64,0));
		assertEquals(sf("cmd_join_disabled"),got(ann).get(ann.messages.size()-1));
	}

	@Test
	public void signClicksJoinOrSpectate() throws Exception{
		arena();
		Player ann = server.connect("Ann"), bob = server.connect("Bob"), cy = server.connect("Cy");
		// Sneaking clicks are not cancelled, and they leave Cy at the world spawn 0.5 64 0.5.
		cy.setSneaking(true);
		assertFalse(cy.click(true,block(10,65,0)).isCancelled());
		assertFalse(cy.click(false,block(10,65,0)).isCancelled());
		assertEquals("0.5 64.0 0.5",where(cy));
		assertTrue(ann.click(true,block(10,65,0)).isCancelled());
		// The regex accepts x 0.5, 2.5 or 4.5 at z 10.5, so the test does not depend on which
		// spawn Ann gets.
		assertTrue(where(ann).matches("[024]\\.5 64\\.0 10\\.5"));
		assertEquals("A|Waiting|1 / 3 players|",sign(10,65,0));
		assertTrue(bob.click(false,block(10,65,0)).isCancelled());
		assertEquals("0.0 70.0 0.0",where(bob));
		assertEquals(Arrays.asList(sf("cmd_spectate_success","A")),got(bob));
		cmd(console,"sf arena create B");
		cmd(console,"sf arena create C");
		cmd(admin,"sf arena setup C");
		tool(2,true,5,69,5);
		cy.setSneaking(false);
		cy.click(false,block(10,64,0));
		assertEquals(Arrays.asList(sf("cmd_spectate_success","C")),got(cy));
	}
}
