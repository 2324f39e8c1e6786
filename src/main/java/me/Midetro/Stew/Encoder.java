package me.Midetro.Stew;

import net.md_5.bungee.api.ChatColor;

/**
 * Hides a string in a lore line: a colour-code character before each of its characters makes the
 * line show nothing.
 */
public class Encoder {
	
	public static String encodeString(String s) {
		StringBuilder result = new StringBuilder();
		for(char c : s.toCharArray()) {
			result.append(ChatColor.COLOR_CHAR).append(c);
		}
		return result.toString();
	}
	
	public static String extractHiddenString(String s) {
		return s.replace(Character.toString(ChatColor.COLOR_CHAR), "");
	}
}
