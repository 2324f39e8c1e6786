package me.Midetro.Stew;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plugin as the stand-in server loads it: by its plugin.yml, with events fired through
 * the plugin manager and ticks. Messages to the player are read from standard output.
 */
public abstract class PluginTest {
	/** Ticks until a stew or potion with a Cook Time of 1 is ready. */
	static final int READY = 30;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Server server;
	World world;
	Player player;
	File folder;
	/** Where the next cauldron of brew goes. */
	int x;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void captureMessages() {
		stdout = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void endCooldown() {
		System.setOut(stdout);
		// Lets the one-tick click cooldown pass, as it is static and outlives this server.
		server.tick(1);
	}

	/** A new server with a world and a player; folder is the plugin's data folder. */
	void server() {
		server = new Server();
		world = server.addWorld("world");
		player = server.addPlayer("Steve");
		folder = new File(tmp.getRoot(), "Stew");
	}

	/** Writes a file into the data folder. */
	void write(String name, String text) throws IOException {
		folder.mkdirs();
		Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
	}

	/** From now on, each record the server logs, as its level and message. */
	List<String> logged() {
		List<String> logged = new ArrayList<>();
		server.getLogger().addHandler(new Handler() {
			public void publish(LogRecord r) {
				logged.add(r.getLevel() + " " + r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return logged;
	}

	void load() throws Exception {
		server.loadPlugin(tmp.getRoot());
	}

	/** Starts a server and loads the plugin with this config.yml, the plugin's own for null. */
	void start(String config) throws Exception {
		server();
		if (config != null) {
			write("config.yml", "config version: 1.13\n" + config);
		}
		load();
	}

	/** A cauldron at x with water level lvl and the given block below it. */
	Block cauldron(int x, int lvl, Material below) {
		block(x, 63).setType(below);
		Block b = block(x, 64);
		b.setType(Material.CAULDRON);
		b.setData((byte) lvl);
		return b;
	}

	Block block(int x, int y) {
		return world.getBlockAt(new Location(world, x, y, 0));
	}

	void hold(Material m, int amount) {
		player.getInventory().setItem(0, new ItemStack(m, amount, (short) 0));
	}

	ItemStack hand() {
		return player.getItemInHand();
	}

	/** Lets the click cooldown pass, then right-clicks the block with what is in hand. */
	PlayerInteractEvent click(Block b) {
		server.tick(1);
		PlayerInteractEvent e = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand(), b);
		server.getPluginManager().callEvent(e);
		return e;
	}

	/** Holds each item in turn and clicks the block with it. */
	void put(Block b, ItemStack... items) {
		for (ItemStack is : items) {
			player.getInventory().setItem(0, is);
			click(b);
		}
	}

	void put(Block b, Material... items) {
		for (Material m : items) {
			put(b, new ItemStack(m));
		}
	}

	/** Clicks with one of the item and gives back what the player then holds. */
	ItemStack take(Block b, Material with) {
		hold(with, 1);
		click(b);
		return hand();
	}

	/** Brews nether wart and these in a cauldron of water level 3 over fire and fills a bottle. */
	ItemStack brew(Object... items) {
		x += 2;
		Block b = cauldron(x, 3, Material.FIRE);
		put(b, Material.NETHER_STALK);
		for (Object item : items) {
			put(b, item instanceof ItemStack ? (ItemStack) item : new ItemStack((Material) item));
		}
		server.tick(READY);
		return take(b, Material.GLASS_BOTTLE);
	}

	static PotionMeta meta(ItemStack is) {
		return (PotionMeta) is.getItemMeta();
	}

	String messages() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
