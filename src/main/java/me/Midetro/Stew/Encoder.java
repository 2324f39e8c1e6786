package me.Midetro.Stew;

/**
 * Hides a string in a lore line: a colour-code character before each of its characters makes the
 * line show nothing.
 */
public class Encoder {
	private static final char COLORCHAR = '\u00A7';
	
	public static String encodeString(String s) {
		StringBuilder result = new StringBuilder();
		for(char c : s.toCharArray()) {
			result.append(COLORCHAR).append(c);
		}
		return result.toString();
	}
	
	public static String extractHiddenString(String s) {
		return s.replace(Character.toString(COLORCHAR), "");
	}
}
