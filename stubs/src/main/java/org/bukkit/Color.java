// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit;

/**
 * An RGB colour.
 */
public final class Color {
    public static final Color WHITE = new Color(0xFF, 0xFF, 0xFF);
    public static final Color SILVER = new Color(0xC0, 0xC0, 0xC0);
    public static final Color BLACK = new Color(0x00, 0x00, 0x00);
    public static final Color RED = new Color(0xFF, 0x00, 0x00);
    public static final Color MAROON = new Color(0x80, 0x00, 0x00);
    public static final Color YELLOW = new Color(0xFF, 0xFF, 0x00);
    public static final Color GREEN = new Color(0x00, 0x80, 0x00);
    public static final Color TEAL = new Color(0x00, 0x80, 0x80);
    public static final Color BLUE = new Color(0x00, 0x00, 0xFF);
    public static final Color FUCHSIA = new Color(0xFF, 0x00, 0xFF);
    public static final Color PURPLE = new Color(0x80, 0x00, 0x80);
    public static final Color ORANGE = new Color(0xFF, 0xA5, 0x00);

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** The average of this colour and the given ones, channel by channel. */
    public Color mixColors(Color... colors) {
        int r = red, g = green, b = blue;
        for (Color color : colors) {
            r += color.red;
            g += color.green;
            b += color.blue;
        }
        int n = colors.length + 1;
        return new Color(r / n, g / n, b / n);
    }

    @Override
    public String toString() {
        // This stub writes "#RRGGBB", such as "#FFA500" for ORANGE. Bukkit's Color.toString uses a
        // different text form.
        return String.format("#%02X%02X%02X", red, green, blue);
    }
}
