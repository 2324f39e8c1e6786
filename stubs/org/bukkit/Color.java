/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit;

public final class Color {
	public static final Color AQUA = new Color(0x00, 0xFF, 0xFF), BLACK = new Color(0x00, 0x00, 0x00),
			BLUE = new Color(0x00, 0x00, 0xFF), FUCHSIA = new Color(0xFF, 0x00, 0xFF), GRAY = new Color(0x80, 0x80, 0x80),
			GREEN = new Color(0x00, 0x80, 0x00), LIME = new Color(0x00, 0xFF, 0x00), MAROON = new Color(0x80, 0x00, 0x00),
			NAVY = new Color(0x00, 0x00, 0x80), OLIVE = new Color(0x80, 0x80, 0x00), ORANGE = new Color(0xFF, 0xA5, 0x00),
			PURPLE = new Color(0x80, 0x00, 0x80), RED = new Color(0xFF, 0x00, 0x00), SILVER = new Color(0xC0, 0xC0, 0xC0),
			TEAL = new Color(0x00, 0x80, 0x80), WHITE = new Color(0xFF, 0xFF, 0xFF), YELLOW = new Color(0xFF, 0xFF, 0x00);

	private final int red, green, blue;

	/**
	 * Bukkit's Color rejects a component outside 0 to 255 with an IllegalArgumentException; this
	 * stub keeps any int, also through fromBGR.
	 */
	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public static Color fromBGR(int blue, int green, int red) {
		return new Color(red, green, blue);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green && ((Color) o).blue == blue;
	}

	@Override
	public String toString() {
		return "Color[" + red + "," + green + "," + blue + "]";
	}
}
