/*
 * Immutable wrapper around a packed ARGB int, with named color constants. Constructors take a
 * packed value, 0–255 channels, or 0–1 float channels; the last two always give full alpha via
 * Color.rgb. DEFAULT_COLOR and ALERT_COLOR are aliases of BLACK and RED.
 */
package canvas;

import android.graphics.Color;

/**
 * An ARGB color value.
 */
public final class ArgbColor {
    public static final ArgbColor BLACK   = new ArgbColor(Color.BLACK),
                                  WHITE   = new ArgbColor(Color.WHITE),
                                  RED     = new ArgbColor(Color.RED),
                                  GREEN   = new ArgbColor(Color.GREEN),
                                  BLUE    = new ArgbColor(Color.BLUE),
                                  CYAN    = new ArgbColor(Color.parseColor("cyan")),
                                  MAGENTA = new ArgbColor(Color.parseColor("magenta")),
                                  YELLOW  = new ArgbColor(Color.parseColor("yellow"));

    public static final ArgbColor DEFAULT_COLOR = BLACK,
                                  ALERT_COLOR   = RED;

    public final int argb;

    public ArgbColor(int argb) {
        this.argb = argb;
    }

    public ArgbColor(int red, int green, int blue) {
        this(Color.rgb(red, green, blue));
    }

    public ArgbColor(float red, float green, float blue) {
        // Each channel is rounded to the nearest step: 0.5f becomes 128 and 1f becomes 255.
        this((int) (red * 255f + .5f), (int) (green * 255f + .5f), (int) (blue * 255f + .5f));
    }

}
