/*
 * Checks what loading and disabling the plugin do to its data folder: the four files written on
 * enable, the replacement of an old config, the merge of language.yml, when cauldrons.yml and
 * potioncauldrons.yml are saved, and which saved entries survive a reload. Each test builds a new
 * server with the PluginTest helpers and writes its files before load, because the plugin reads
 * them when it is enabled.
 */
package me.Midetro.Stew;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.block.Block;
import org.junit.Test;

public class EnableTest extends PluginTest {

	/**
	 * Builds one saved cauldron under Data, keyed world,x,64,0, with the coordinates repeated as
	 * quoted strings; ingredients is either a YAML map on the following lines or " {}" for none.
	 * Callers adjust the result with replace, for example setting time to '5' or the world to
	 * gone.
	 */
	private static String entry(int x, String ingredients) {
		return "  world," + x + ",64,0:\n    World: world\n    X: '" + x + "'\n    Y: '64'\n    Z: '0'\n    time: '0'\n"
				+ "    cooking: 'true'\n    Ingredients:" + ingredients + "\n";
	}

	@Test
	public void enablingWritesTheDataFilesAndRegistersTheListener() throws Exception {
		start(null);
		for (String name : new String[] { "config.yml", "language.yml", "cauldrons.yml", "potioncauldrons.yml" }) {
			assertTrue(name, new File(folder, name).isFile());
		}
		hold(RAW_BEEF, 1);
		click(cauldron(0, 3, FIRE));
		// The beef leaving the hand shows that the interact listener was registered on enable.
		assertEquals(AIR, hand().getType());
	}

	@Test
	public void oldConfigIsKeptAsOldconfigAndReplaced() throws Exception {
		// A config with no version and a config at 1.12 are both moved to oldconfig.yml and
		// replaced by a 1.13 one.
		for (String old : new String[] { "Cook Time: 99\n", "config version: 1.12\nCook Time: 99\n" }) {
			server();
			new File(folder, "oldconfig.yml").delete();
			write("config.yml", old);
			load();
			assertTrue(read("oldconfig.yml").contains("Cook Time: 99"));
			assertTrue(read("config.yml").contains("config version: 1.13"));
		}
		new File(folder, "oldconfig.yml").delete();
		// A config already at 1.13 is kept as written and gives no oldconfig.yml.
		start("Cook Time: 99\n");
		assertFalse(new File(folder, "oldconfig.yml").exists());
		assertTrue(read("config.yml").contains("Cook Time: 99"));
	}

	@Test
	public void languageFileKeepsEditedTextsAddsMissingOnesAndDropsObsoleteKeys() throws Exception {
		server();
		write("language.yml", "stew: Soup\ncookedstew: Cooked\nusebowl: Use a bowl\nstewingredients:\n  Beef: Boeuf\n");
		write("config.yml", "config version: 1.13\nCook Time: 1\n");
		load();
		String language = read("language.yml");
		assertTrue(language.contains("stew: Soup") && language.contains("and: and") && language.contains("Carrot: Carrot"));
		assertFalse(language.contains("cookedstew") || language.contains("usebowl"));
		Block b = cauldron(0, 3, FIRE);
		put(b, RAW_BEEF);
		server.tick(READY);
		// The edited texts build the stew's name: Beef becomes Boeuf and stew becomes Soup.
		assertEquals("\u00A7rBoeuf Soup", take(b, BOWL).getItemMeta().getDisplayName());
	}

	@Test
	public void cauldronsAreSavedEveryUpdateTimeAndOnDisable() throws Exception {
		start("Update Time: 1\n");
		put(cauldron(0, 3, FIRE), RAW_BEEF);
		put(cauldron(2, 3, FIRE), NETHER_STALK);
		// Counting the two click ticks, nothing is saved after 19 ticks and the file is written on
		// the 20th, so with Update Time 1 a save comes every 20 ticks; the cauldron at 6 is saved
		// only by disabling.
		server.tick(17);
		assertFalse(read("cauldrons.yml").contains("world,0,64,0"));
		server.tick(1);
		assertTrue(read("cauldrons.yml").contains("world,0,64,0"));
		assertTrue(read("potioncauldrons.yml").contains("world,2,64,0"));
		put(cauldron(4, 3, FIRE), CARROT_ITEM);
		server.tick(19);
		assertTrue(read("cauldrons.yml").contains("world,4,64,0"));
		put(cauldron(6, 3, FIRE), CARROT_ITEM);
		server.disablePlugins();
		assertTrue(read("cauldrons.yml").contains("world,6,64,0"));
	}

	@Test
	public void loadingDropsStaleEntriesAndGoesOnCooking() throws Exception {
		server();
		Block stew = cauldron(0, 3, FIRE), potion = cauldron(6, 3, FIRE), finished = cauldron(8, 2, AIR);
		cauldron(4, 3, FIRE);
		// Entry 0 has a cauldron and 5 time left, so it is kept; entry 2 has no cauldron block and
		// entry 4 no ingredients, so both are dropped on load.
		write("cauldrons.yml", "Data:\n" + entry(0, "\n      Beef: '1'").replace("time: '0'", "time: '5'")
				+ entry(2, "\n      Beef: '1'") + entry(4, " {}") + entry(8, "\n      Pork: '2'") + entry(10, "\n      Beef: '1'").replace("world", "gone"));
		write("potioncauldrons.yml", "Data:\n" + entry(6, "\n      NETHER_STALK:\n        Amount: '1'\n        Durability: '0'"
				+ "\n      SUGAR:\n        Amount: '1'\n        Durability: '0'") + entry(10, " {}").replace("world", "gone"));
		load();
		String saved = read("cauldrons.yml");
		assertTrue(saved.contains("world,0,64,0"));
		assertFalse(saved.contains("world,2,64,0") || saved.contains("world,4,64,0"));
		// An entry of a world that is not loaded is skipped and kept.
		assertTrue(saved.contains("gone,10,64,0") && read("potioncauldrons.yml").contains("gone,10,64,0"));
		// Saved finished, it is served with no heat below.
		assertEquals(MUSHROOM_SOUP, take(finished, BOWL).getType());
		// The stew at 0 and the potion at 6 go on cooking from their saved state and are ready
		// after READY ticks.
		server.tick(READY);
		assertEquals(MUSHROOM_SOUP, take(stew, BOWL).getType());
		assertEquals("\u00A7rPotion of Swiftness", meta(take(potion, GLASS_BOTTLE)).getDisplayName());
	}
}
