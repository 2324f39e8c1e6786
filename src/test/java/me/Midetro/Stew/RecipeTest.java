/*
 * Checks recipes added through config.yml: Swift takes one ingredient, and Combo takes that one
 * and one more, with a colour name ColorFinder does not know. Each test loads its own server with
 * RECIPES after PotionTest's cook time.
 */
package me.Midetro.Stew;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.util.List;

import org.bukkit.Color;
import org.junit.Test;

/**
 * Recipes of a config.yml of its own: as the plugin keeps every recipe it has read, in a JVM of
 * its own.
 */
public class RecipeTest extends PluginTest {
	private static final String RECIPES = "Potions:\n  Swift:\n    Color: AQUA\n    Duration: 10\n    Ingredients:\n      353: 0\n"
			+ "    PotionEffects:\n      SPEED: 1\n  Combo:\n    Color: Chartreuse\n    Duration: 10\n    Ingredients:\n"
			+ "      353: 0\n      378: 0\n    PotionEffects:\n      FIRE_RESISTANCE: 1\n";

	@Test
	public void recipeTakingTheMostIngredientsWins() throws Exception {
		start(PotionTest.CONFIG + RECIPES);
		// Sugar and magma cream fit both recipes, and Combo, the one with two ingredients, names
		// the potion.
		assertEquals("\u00A7rPotion of Combo", meta(brew(SUGAR, MAGMA_CREAM)).getDisplayName());
	}

	@Test
	public void unknownColourIsLoggedAndGivesWhite() throws Exception {
		server();
		List<String> severe = logged();
		write("config.yml", "config version: 1.13\n" + PotionTest.CONFIG + RECIPES);
		load();
		// The log line quotes the name as written in the config, before any upper-casing.
		assertTrue(severe.contains("SEVERE Chartreuse is not a valid colour! Using white."));
		assertEquals(Color.WHITE, meta(brew(SUGAR, MAGMA_CREAM)).getColor());
	}
}
