/*
 * Defines a fixed palette of Compose colour values as static longs. Each is built once by
 * ColorKt.Color from a packed ARGB number when the class is initialised.
 */
package app.theme2;

import graphics.Color2;
import androidx.compose.ui.graphics.ColorKt;

/**
 * colorAccent is final but assigned in the static block rather than inline. Like the others, it is
 * ready only once class initialisation has finished.
 */
public abstract class ThemeColors {

    public final static long colorSurface = ColorKt.Color(4283866326L);
    public final static long colorOnSurface = ColorKt.Color(4283353520L);
    public final static long colorPrimary = ColorKt.Color(4292255109L);
    public final static long colorSecondary = ColorKt.Color(4285176149L);
    public final static long colorTertiary = ColorKt.Color(4290105000L);
    public final static long colorBackground = ColorKt.Color(4294688813L);
    public final static long colorOutline = ColorKt.Color(4293212469L);
    public static final long colorAccent;


    static {
        // 先读取 Color2.mode（值未使用）
        int mode = Color2.mode;
        colorAccent = ColorKt.Color(4284922730L);
    }
}
