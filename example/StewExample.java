/*
 * Drives the plugin from a single main method by firing each event through the server's plugin
 * manager, so the plugin reacts only through the listeners it registered when loaded. The static
 * server and player fields are shared by the cauldron, click and show helpers, so main sets them
 * before any helper runs. Items go into the player's inventory slot 0, and each result is read
 * back from that same slot and printed by show. The stew part and the potion part each use their
 * own cauldron, three blocks apart on x.
 */
import java.io.File;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Does the server's part: starts the stand-in server, loads the plugin by its plugin.yml and,
 * as a player, cooks and eats a stew, then brews a potion and turns it into a splash potion.
 */
public class StewExample {
	private static Server server;
	private static Player player;

	public static void main(String[] args) throws Exception {
		server = new Server();
		World world = server.addWorld("world");
		player = server.addPlayer("Steve");
		// The plugin is loaded from this folder, and the listing at the end reads the Stew data
		// folder inside it.
		File plugins = new File("target/example-plugins");
		server.loadPlugin(plugins);

		System.out.println("== A stew: beef and carrot in a water cauldron over fire");
		Block cauldron = cauldron(world, 0);
		click(cauldron, new ItemStack(Material.RAW_BEEF));
		click(cauldron, new ItemStack(Material.CARROT_ITEM));
		// Lets the cook time run out before the bowl is used; in StewTest a bowl clicked on a stew
		// that is not ready comes back as a plain bowl.
		server.tick(800);
		click(cauldron, new ItemStack(Material.BOWL));
		ItemStack stew = player.getInventory().getContents()[0];
		show("Received", stew);
		// Low food and zero saturation leave room to show what the stew restores in the two
		// printed lines.
		player.setFoodLevel(6);
		player.setSaturation(0);
		System.out.println("Before eating: food " + player.getFoodLevel() + ", saturation " + player.getSaturation());
		// The consume event goes straight to the plugin's listener, so any change to food and
		// saturation comes from the plugin; in StewTest a plugin stew cancels this event and
		// leaves a bowl in hand.
		server.getPluginManager().callEvent(new PlayerItemConsumeEvent(player, stew));
		System.out.println("After eating: food " + player.getFoodLevel() + ", saturation " + player.getSaturation());
		show("In hand", player.getInventory().getContents()[0]);

		System.out.println("== A potion: nether wart, sugar and redstone in a second cauldron");
		Block potioncauldron = cauldron(world, 3);
		click(potioncauldron, new ItemStack(Material.NETHER_STALK));
		click(potioncauldron, new ItemStack(Material.SUGAR));
		click(potioncauldron, new ItemStack(Material.REDSTONE));
		server.tick(800);
		click(potioncauldron, new ItemStack(Material.GLASS_BOTTLE));
		ItemStack potion = player.getInventory().getContents()[0];
		show("Received", potion);

		System.out.println("== Gunpowder at a brewing stand");
		// An empty brewer inventory: slot 0 holds the potion to convert and slot 3 the ingredient,
		// gunpowder here.
		BrewerInventory stand = new BrewerInventory();
		stand.setItem(0, potion);
		stand.setItem(3, new ItemStack(Material.SULPHUR));
		// Only the listener sees this BrewEvent, so no brewing time passes before slot 0 is read.
		server.getPluginManager().callEvent(new BrewEvent(stand));
		show("Brewed", stand.getContents()[0]);

		// Disabling makes the plugin save its data files, so the listing that follows shows what
		// it wrote.
		server.disablePlugins();
		System.out.println("Data folder: " + Arrays.toString(new File(plugins, "Stew").list()));
	}

	/** A cauldron full of water (level 3) at x, with fire below it. */
	private static Block cauldron(World world, int x) {
		world.getBlockAt(new Location(world, x, 63, 0)).setType(Material.FIRE);
		Block b = world.getBlockAt(new Location(world, x, 64, 0));
		b.setType(Material.CAULDRON);
		// The data value is the water level; StewTest shows that a level-1 cauldron is emptied to
		// data 0 by one serving.
		b.setData((byte) 3);
		return b;
	}

	/** Lets the one-tick click cooldown pass, then right-clicks the block with the item in hand. */
	private static void click(Block b, ItemStack is) {
		server.tick(1);
		player.getInventory().setItem(0, is);
		System.out.println("Right-click with " + is.getType());
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, is, b));
	}

	private static void show(String what, ItemStack is) {
		ItemMeta meta = is.getItemMeta();
		System.out.println(what + ": " + is.getType() + " \"" + meta.getDisplayName() + "\"");
		if (meta.hasLore()) {
			for (String line : meta.getLore()) {
				System.out.println("  lore: " + line);
			}
		}
		// Only the potion has PotionMeta, so for the stew the effect and colour lines are skipped.
		if (meta instanceof PotionMeta) {
			for (PotionEffect pe : ((PotionMeta) meta).getCustomEffects()) {
				System.out.println("  effect: " + pe.getType().getName() + " for " + pe.getDuration() + " ticks, amplifier " + pe.getAmplifier());
			}
			System.out.println("  colour: " + ((PotionMeta) meta).getColor());
		}
	}
}
