/*
 * Maps a colour name to one of seventeen fixed Bukkit colours, upper-casing it first so that
 * "aqua" and "Aqua" both give AQUA. Any other name is logged as severe and gives white.
 */
package me.Midetro.Stew;

import org.bukkit.Bukkit;
import org.bukkit.Color;

/**
 * Gives the colour of a config.yml colour name, in any case.
 */
public class ColorFinder {
	
	public static Color getColorByString(String s) {
		// A null s throws a NullPointerException here, before any case is tried.
		switch(s.toUpperCase()) {
		case "AQUA": return Color.AQUA;
		case "BLACK": return Color.BLACK;
		case "BLUE": return Color.BLUE;
		case "FUCHSIA": return Color.FUCHSIA;
		case "GRAY": return Color.GRAY;
		case "GREEN": return Color.GREEN;
		case "LIME": return Color.LIME;
		case "MAROON": return Color.MAROON;
		case "NAVY": return Color.NAVY;
		case "OLIVE": return Color.OLIVE;
		case "ORANGE": return Color.ORANGE;
		case "PURPLE": return Color.PURPLE;
		case "RED": return Color.RED;
		case "SILVER": return Color.SILVER;
		case "TEAL": return Color.TEAL;
		case "WHITE": return Color.WHITE;
		case "YELLOW": return Color.YELLOW;
		default:
			// One mistyped colour should not break brewing.
			Bukkit.getServer().getLogger().severe(s + " is not a valid colour! Using white.");
			return Color.WHITE;
		}
	}
}
