package app.theme2;

import graphics.Color2;
import graphics.ColorFactory;

public abstract class ThemeColors {

    public final static long colorSurface = ColorFactory.colorOf(4283866326L);
    public final static long colorOnSurface = ColorFactory.colorOf(4283353520L);
    public final static long colorPrimary = ColorFactory.colorOf(4292255109L);
    public final static long colorSecondary = ColorFactory.colorOf(4285176149L);
    public final static long colorTertiary = ColorFactory.colorOf(4290105000L);
    public final static long colorBackground = ColorFactory.colorOf(4294688813L);
    public final static long colorOutline = ColorFactory.colorOf(4293212469L);
    public static final long colorAccent;


    static {
        // 先读取 Color2.mode（值未使用）
        int mode = Color2.mode;
        // Static initializers run in textual order, so the colors above are already set here.
        // colorAccent is a blank final and must be assigned exactly once in this block.
        colorAccent = ColorFactory.colorOf(4284922730L);
    }
}
