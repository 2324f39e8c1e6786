/*
 * Checks stew cooking from click to meal: what an ingredient click takes from the hand, when heat
 * is needed and how a paused stew restarts, what a cooking cauldron refuses, how a served stew is
 * named and described, and what eating it restores. CONFIG sets Cook Time 1 and disallows pumpkin;
 * cooked and stew put each batch in a new cauldron two blocks further along x and wait READY
 * ticks. Messages to the player are read from the captured standard output.
 */
package me.Midetro.Stew;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.junit.Test;

public class StewTest extends PluginTest {
	private static final String CONFIG = "Cook Time: 1\nAllowed Ingredients:\n  Pumpkin: false\n";
	/** Cooks these in a cauldron of water level lvl over fire until ready. */
	private Block cooked(int lvl, Material... items) {
		// Moving x first keeps each batch away from any cauldron used earlier in the same test.
		x += 2;
		Block b = cauldron(x, lvl, FIRE);
		put(b, items);
		server.tick(READY);
		return b;
	}

	/** Serves one bowl of these, cooked in a cauldron of water level 3. */
	private ItemStack stew(Material... items) {
		return take(cooked(3, items), BOWL);
	}

	private static String name(ItemStack is) {
		return is.getItemMeta().getDisplayName();
	}

	/**
	 * Puts the stew in slot 0, so the hand shows what is left after eating, and fires the consume
	 * event straight to the listener; the returned event tells whether it was cancelled.
	 */
	private PlayerItemConsumeEvent eat(ItemStack stew, int food, float saturation) {
		player.setFoodLevel(food);
		player.setSaturation(saturation);
		player.getInventory().setItem(0, stew);
		PlayerItemConsumeEvent e = new PlayerItemConsumeEvent(player, stew);
		server.getPluginManager().callEvent(e);
		return e;
	}

	@Test
	public void ingredientOverFireTakesOneFromHandAndCooks() throws Exception {
		start(CONFIG);
		server.addPlayer("Alex");
		Block b = cauldron(0, 3, FIRE);
		hold(RAW_BEEF, 2);
		click(b);
		// Only one of the two beef is taken per click.
		assertEquals(1, hand().getAmount());
		// The cook time counts down once every 5 ticks, however many players are online.
		server.tick(20);
		// After 20 ticks the stew is not ready yet, so the bowl comes back unchanged.
		assertEquals(BOWL, take(b, BOWL).getType());
		server.tick(READY);
		assertEquals(MUSHROOM_SOUP, take(b, BOWL).getType());
	}

	@Test
	public void withoutFireThePlayerIsToldAndNothingCooks() throws Exception {
		start(CONFIG);
		Block b = cauldron(0, 3, AIR);
		put(b, RAW_BEEF);
		assertTrue(messages().contains(Language.needfire));
		server.tick(READY);
		// Without heat nothing cooks, so even after READY ticks the bowl comes back empty.
		assertEquals(BOWL, take(b, BOWL).getType());
	}

	@Test
	public void disallowedIngredientDoesNothing() throws Exception {
		start(CONFIG);
		hold(PUMPKIN, 1);
		click(cauldron(0, 3, FIRE));
		assertEquals(PUMPKIN, hand().getType());
	}

	@Test
	public void playerHoldingCannotCookIsRefused() throws Exception {
		start(CONFIG);
		player.addPermission("stew.cannotcook");
		hold(RAW_BEEF, 1);
		click(cauldron(0, 3, FIRE));
		assertEquals(RAW_BEEF, hand().getType());
		assertTrue(messages().contains(Language.nocook));
		player.setOp(true);
		click(block(0, 64));
		// As op, the same player is no longer refused and the beef goes in.
		assertEquals(AIR, hand().getType());
	}

	@Test
	public void pausedOrDriedStewRestartsByHandHeatPlacedOrFlintAndSteel() throws Exception {
		start(CONFIG);
		Block byhand = cauldron(0, 3, AIR), byplace = cauldron(2, 3, AIR), byflint = cauldron(4, 3, AIR);
		Block dried = cauldron(6, 3, FIRE);
		put(byhand, RAW_BEEF);
		put(byplace, RAW_BEEF);
		put(byflint, RAW_BEEF);
		put(dried, RAW_BEEF);
		// Water level 0 for 10 ticks dries the stew; after level 3 is restored, the empty-hand
		// click restarts it.
		dried.setData((byte) 0);
		server.tick(10);
		dried.setData((byte) 3);
		hold(AIR, 1);
		click(dried);
		block(0, 63).setType(FIRE);
		hold(AIR, 1);
		click(byhand);
		block(2, 63).setType(MAGMA);
		// Magma placed under the cauldron and announced by a BlockPlaceEvent restarts the stew
		// with no click on it.
		server.getPluginManager().callEvent(new BlockPlaceEvent(block(2, 63)));
		block(4, 63).setType(FIRE);
		hold(FLINT_AND_STEEL, 1);
		// Flint and steel is used on the block at y 62, under the new fire at 63.
		click(block(4, 62));
		server.tick(READY);
		assertEquals(MUSHROOM_SOUP, take(byhand, BOWL).getType());
		assertEquals(MUSHROOM_SOUP, take(byplace, BOWL).getType());
		assertEquals(MUSHROOM_SOUP, take(byflint, BOWL).getType());
		assertEquals(MUSHROOM_SOUP, take(dried, BOWL).getType());
	}

	@Test
	public void servedStewTakesItsMaterialNameAndLoreFromItsIngredients() throws Exception {
		start(CONFIG);
		ItemStack beef = stew(RAW_BEEF, CARROT_ITEM);
		assertEquals(MUSHROOM_SOUP, beef.getType());
		assertEquals("\u00A7rBeef Stew", name(beef));
		List<String> lore = beef.getItemMeta().getLore();
		assertEquals("\u00A77Ingredients:", lore.get(0));
		assertTrue(lore.contains("\u00A77Beef") && lore.contains("\u00A77Carrot"));
		ItemStack beetroot = stew(BEETROOT, RABBIT);
		// Beetroot turns the item into BEETROOT_SOUP, while the name comes from the rabbit.
		assertEquals(BEETROOT_SOUP, beetroot.getType());
		assertEquals("\u00A7rRabbit Stew", name(beetroot));
		assertEquals(RABBIT_STEW, stew(RABBIT).getType());
		assertEquals("\u00A7rVegetable Stew", name(stew(CARROT_ITEM, POTATO_ITEM)));
		// Two or three meats are listed by name, joined with commas and "and"; the patterns leave
		// their order open.
		assertTrue(name(stew(RAW_BEEF, RAW_CHICKEN)).matches("\u00A7r\\w+ and \\w+ Stew"));
		assertTrue(name(stew(RAW_BEEF, RAW_CHICKEN, PORK)).matches("\u00A7r\\w+, \\w+ and \\w+ Stew"));
	}

	@Test
	public void lastWaterLevelEndsTheCauldronAndItsEntry() throws Exception {
		start(CONFIG + "Update Time: 1\n");
		Block b = cooked(1, RAW_BEEF);
		assertTrue(read("cauldrons.yml").contains("world,2,64,0"));
		assertEquals(MUSHROOM_SOUP, take(b, BOWL).getType());
		// One serving from a level-1 cauldron empties it to data 0.
		assertEquals(0, b.getData());
		server.tick(20);
		// With Update Time 1, the entry is gone from cauldrons.yml by the save 20 ticks later.
		assertFalse(read("cauldrons.yml").contains("world,2,64,0"));
	}

	@Test
	public void eatingAServingRestoresItsShareAndGivesBackTheBowl() throws Exception {
		start(CONFIG);
		Block b = cooked(2, RAW_BEEF);
		PlayerItemConsumeEvent e = eat(take(b, BOWL), 10, 0);
		assertTrue(e.isCancelled());
		assertEquals(14, player.getFoodLevel());
		// Level 2 with one beef, eaten at food 10 and saturation 0, gives food 14 and saturation
		// 6.4, and the bowl comes back in hand.
		assertEquals(6.4f, player.getSaturation(), 0.001);
		assertEquals(BOWL, hand().getType());
	}

	@Test
	public void eatingAPlainSoupIsLeftToTheServer() throws Exception {
		start(CONFIG);
		List<String> logged = logged();
		// A mushroom soup the plugin did not make is not cancelled and nothing is logged, so the
		// server eats it as usual.
		assertFalse(eat(new ItemStack(MUSHROOM_SOUP), 10, 0).isCancelled());
		assertTrue(logged.toString(), logged.isEmpty());
	}

	@Test
	public void eatingCapsFoodAt20AndSaturationAtTheFoodLevel() throws Exception {
		start(CONFIG);
		Block b = cooked(1, RAW_BEEF);
		eat(take(b, BOWL), 15, 10);
		assertEquals(20, player.getFoodLevel());
		// Food 15 plus the serving is capped at 20, and saturation, starting at 10, is capped at
		// that food level of 20.
		assertEquals(20f, player.getSaturation(), 0.001);
	}

	@Test
	public void eatingGivesTheFoodEffectsOfEachEffectIngredient() throws Exception {
		start(CONFIG);
		eat(stew(GOLDEN_APPLE, SPIDER_EYE), 10, 0);
		List<String> effects = new ArrayList<>();
		for (PotionEffect pe : player.getActivePotionEffects()) {
			effects.add(pe.getType().getName());
		}
		assertTrue(effects.containsAll(java.util.Arrays.asList("REGENERATION", "ABSORPTION", "POISON")));
		// Both effect ingredients add their effects, and food still rises from 10 to 12.
		assertEquals(12, player.getFoodLevel());
	}

	@Test
	public void cookingCauldronRefusesBottleAndBuckets() throws Exception {
		start(CONFIG);
		Block b = cauldron(0, 3, FIRE);
		put(b, RAW_BEEF);
		for (Material m : new Material[] { GLASS_BOTTLE, BUCKET, WATER_BUCKET }) {
			hold(m, 1);
			assertTrue(click(b).isCancelled());
		}
		// All three clicks are cancelled, but splitting with limit -1 gives three pieces, so the
		// beingused message appears only twice.
		assertEquals(3, messages().split(Language.beingused, -1).length);
	}

	@Test
	public void breakingACookingCauldronDropsItsIngredientsAndForgetsIt() throws Exception {
		// No Cook Time is set, so the plugin's default applies, and the test expects the stew to
		// still be cooking after 20 ticks.
		start("Update Time: 1\n");
		Block b = cauldron(0, 3, FIRE);
		put(b, RAW_BEEF, RAW_BEEF, CARROT_ITEM);
		server.tick(20);
		assertTrue(read("cauldrons.yml").contains("world,0,64,0"));
		server.getPluginManager().callEvent(new BlockBreakEvent(b));
		// The break event is fired while the block is still a cauldron, and only then is it made
		// air.
		b.setType(AIR);
		List<String> dropped = new ArrayList<>();
		for (ItemStack is : world.getDroppedItems()) {
			dropped.add(is.getAmount() + " " + is.getType());
		}
		assertEquals(2, dropped.size());
		// The two beef come back as one stack of 2, beside the carrot.
		assertTrue(dropped.contains("2 RAW_BEEF") && dropped.contains("1 CARROT_ITEM"));
		server.tick(20);
		assertFalse(read("cauldrons.yml").contains("world,0,64,0"));
	}

	@Test
	public void brokenFinishedStewDropsNothing() throws Exception {
		start(CONFIG);
		Block b = cooked(3, RAW_BEEF);
		server.getPluginManager().callEvent(new BlockBreakEvent(b));
		// A finished stew gives no ingredients back when broken.
		assertTrue(world.getDroppedItems().isEmpty());
	}

	@Test
	public void secondClickInTheSameTickIsIgnored() throws Exception {
		start(CONFIG);
		Block b = cauldron(0, 3, FIRE);
		hold(RAW_BEEF, 3);
		click(b);
		// Fired with no tick since the last click, this event is ignored by the cooldown, so only
		// one beef is taken.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand(), b));
		assertEquals(2, hand().getAmount());
		click(b);
		assertEquals(1, hand().getAmount());
	}

	@Test
	public void fullInventoryKeepsAStackInHand() throws Exception {
		start(CONFIG);
		for (int i = 1; i < 36; i++) {
			player.getInventory().setItem(i, new ItemStack(APPLE));
		}
		hold(RAW_BEEF, 2);
		click(cauldron(0, 3, FIRE));
		// With slots 1 to 35 filled, the click takes nothing and the stack of 2 stays whole in
		// hand.
		assertEquals(2, hand().getAmount());
	}

	@Test
	public void loreHidesDisallowedIngredientsAndEffectIngredientsWithSugar() throws Exception {
		server();
		cauldron(0, 3, FIRE);
		write("config.yml", "config version: 1.13\n" + CONFIG);
		write("cauldrons.yml", "Data:\n  world,0,64,0:\n    World: world\n    X: '0'\n    Y: '64'\n    Z: '0'\n"
				+ "    time: '0'\n    cooking: 'true'\n    Ingredients:\n      Pumpkin: '1'\n      Carrot: '1'\n");
		load();
		server.tick(READY);
		// block(0, 64) is the cauldron built before load and cooked from the saved entry.
		List<String> lore = take(block(0, 64), BOWL).getItemMeta().getLore();
		assertTrue(lore.contains("\u00A77Carrot"));
		assertFalse(lore.contains("\u00A77Pumpkin"));
		lore = stew(SUGAR, SPIDER_EYE, CARROT_ITEM).getItemMeta().getLore();
		assertTrue(lore.contains("\u00A77Sugar"));
		// Sugar is listed in the lore, while the spider eye is not.
		assertFalse(lore.contains("\u00A77Spider Eye"));
	}
}
