/*
 * Checks potion brewing in a cauldron and at a brewing stand: recipes matched by nether wart plus
 * ingredients, the redstone and glowstone modifiers, names, durations and colours of mixed
 * potions, the explosion of a cauldron left cooking, and conversion to splash and lingering
 * potions. CONFIG sets Potion Cook Time 1, so brew from PluginTest is done within READY ticks, and
 * each brew call uses a new cauldron two blocks further along x.
 */
package me.Midetro.Stew;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import org.bukkit.Color;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.junit.Test;

public class PotionTest extends PluginTest {
	static final String CONFIG = "Potion Cook Time: 1\n";
	/**
	 * Raw fish with data value 3, the only fish the Water Breathing recipe accepts in
	 * recipeNeedsItsDataValue.
	 */
	private static ItemStack pufferfish() {
		return new ItemStack(RAW_FISH, 1, (short) 3);
	}


	@Test
	public void bottleTakesThePotionWithItsModifiers() throws Exception {
		start(CONFIG);
		ItemStack potion = brew(SUGAR, REDSTONE, GLOWSTONE_DUST);
		assertEquals(POTION, potion.getType());
		assertEquals("\u00A7rPotion of Swiftness", meta(potion).getDisplayName());
		PotionEffect speed = meta(potion).getCustomEffects().get(0);
		assertEquals("SPEED", speed.getType().getName());
		// 180 seconds, doubled by the redstone and halved by the glowstone, which adds a level.
		assertEquals(3600, speed.getDuration());
		assertEquals(1, speed.getAmplifier());
		assertEquals(Color.AQUA, meta(potion).getColor());
		// Modifiers alone match no recipe and give a potion with no effects.
		assertTrue(meta(brew(REDSTONE, GLOWSTONE_DUST)).getCustomEffects().isEmpty());
	}

	@Test
	public void netherWartDoesNothingWhenBrewingIsNotAllowed() throws Exception {
		start(CONFIG + "Allow Potion Brewing: false\n");
		hold(NETHER_STALK, 1);
		click(cauldron(0, 3, FIRE));
		assertEquals(NETHER_STALK, hand().getType());
	}

	@Test
	public void redstoneStopsAtItsMaximum() throws Exception {
		start(CONFIG);
		Block b = cauldron(0, 3, FIRE);
		put(b, NETHER_STALK);
		hold(REDSTONE, 5);
		for (int i = 0; i < 4; i++) {
			click(b);
		}
		// Five redstone and four clicks leave two, so only three of the four clicks took one.
		assertEquals(2, hand().getAmount());
	}

	@Test
	public void mixedPotionsTakeTheShortestDurationAndAnAverageColour() throws Exception {
		start(CONFIG);
		ItemStack two = brew(SUGAR, GHAST_TEAR);
		assertTrue(meta(two).getDisplayName().matches("\u00A7rPotion of \\w+ and \\w+"));
		for (PotionEffect pe : meta(two).getCustomEffects()) {
			// Each of the two effects gets the shorter duration, 900 ticks.
			assertEquals(900, pe.getDuration());
		}
		// fromBGR takes blue first, so the expected colour is red 127, green 127, blue 255.
		assertEquals(Color.fromBGR(255, 127, 127), meta(two).getColor());
		String three = meta(brew(SUGAR, GHAST_TEAR, MAGMA_CREAM)).getDisplayName();
		assertTrue(three.matches("\u00A7rPotion of [\\w ]+, [\\w ]+ and [\\w ]+"));
		// With a fourth effect ingredient, the effects are no longer listed and the name becomes
		// Potion Mixture.
		assertEquals("\u00A7rPotion Mixture", meta(brew(SUGAR, GHAST_TEAR, MAGMA_CREAM, pufferfish())).getDisplayName());
	}

	@Test
	public void overcookedCauldronExplodesAndIsNoLongerTracked() throws Exception {
		// Update Time 1 makes the removal show in potioncauldrons.yml; the explosion settings are
		// low enough for the cauldron to explode within the 160 ticks.
		start(CONFIG + "Update Time: 1\nCauldron Explosion:\n  Can Explode: true\n  Base Time: 1\n  Modifier: 1.5\n");
		Block b = cauldron(0, 3, FIRE);
		put(b, NETHER_STALK, SUGAR);
		server.tick(160);
		assertEquals(AIR, b.getType());
		assertFalse(read("potioncauldrons.yml").contains("world,0,64,0"));
		// A new cauldron at the same spot takes a carrot as a stew, so no potion entry is left
		// holding it.
		cauldron(0, 3, FIRE);
		hold(CARROT_ITEM, 1);
		click(b);
		assertEquals(AIR, hand().getType());
	}

	@Test
	public void brewingStandMakesSplashThenLingeringCustomPotions() throws Exception {
		start(CONFIG);
		BrewerInventory stand = new BrewerInventory();
		stand.setItem(0, brew(SUGAR));
		stand.setItem(1, new ItemStack(POTION));
		stand.setItem(3, new ItemStack(SULPHUR));
		server.getPluginManager().callEvent(new BrewEvent(stand));
		assertEquals(SPLASH_POTION, stand.getContents()[0].getType());
		// The plain potion in slot 1 carries no plugin recipe and stays a POTION, while the brewed
		// one becomes a splash potion.
		assertEquals(POTION, stand.getContents()[1].getType());
		stand.setItem(3, new ItemStack(DRAGONS_BREATH));
		server.getPluginManager().callEvent(new BrewEvent(stand));
		assertEquals(LINGERING_POTION, stand.getContents()[0].getType());
		// A plain swiftness potion lasts 180 seconds, 3600 ticks; after dragon's breath the
		// lingering one lasts 900, a quarter of that.
		assertEquals(900, meta(stand.getContents()[0]).getCustomEffects().get(0).getDuration());
	}

	@Test
	public void recipeNeedsItsDataValue() throws Exception {
		start(CONFIG);
		Block b = cauldron(0, 3, FIRE);
		put(b, NETHER_STALK);
		hold(RAW_FISH, 1);
		click(b);
		// Plain raw fish, data value 0, is refused and stays in hand.
		assertEquals(RAW_FISH, hand().getType());
		put(b, pufferfish());
		server.tick(READY);
		assertEquals("\u00A7rPotion of Water Breathing", meta(take(b, GLASS_BOTTLE)).getDisplayName());
	}
}
