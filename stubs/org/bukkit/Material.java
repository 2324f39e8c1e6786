/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit;

/**
 * The materials the plugin and its config.yml name, with their legacy numeric ids.
 */
public enum Material {
	AIR(0), LAVA(10), BROWN_MUSHROOM(39), RED_MUSHROOM(40), FIRE(51), PUMPKIN(86), CAULDRON(118), MAGMA(213),
	FLINT_AND_STEEL(259), APPLE(260), BOWL(281), MUSHROOM_SOUP(282), SULPHUR(289), PORK(319), GOLDEN_APPLE(322),
	BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), REDSTONE(331), GLOWSTONE_DUST(348), RAW_FISH(349), SUGAR(353),
	RAW_BEEF(363), RAW_CHICKEN(365), ROTTEN_FLESH(367), GHAST_TEAR(370), NETHER_STALK(372), POTION(373),
	GLASS_BOTTLE(374), SPIDER_EYE(375), FERMENTED_SPIDER_EYE(376), MAGMA_CREAM(378), CARROT_ITEM(391),
	POTATO_ITEM(392), GOLDEN_CARROT(396), RABBIT(411), RABBIT_STEW(413), MUTTON(423), BEETROOT(434),
	BEETROOT_SOUP(436), DRAGONS_BREATH(437), SPLASH_POTION(438), LINGERING_POTION(441);

	private final int id;

	private Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
