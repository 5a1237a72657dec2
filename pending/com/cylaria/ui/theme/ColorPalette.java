package com.cylaria.ui.theme;

import colors.ColorFactory;

/**
 * Color constants, stored as longs produced by ColorFactory.colorOf. The literals exceed
 * Integer.MAX_VALUE, so they need the L suffix to compile.
 */
public abstract class ColorPalette {
    /**
     * Field initializers and static blocks run in textual order, so primary is assigned before the
     * static block runs.
     */
    public static final long primary = ColorFactory.colorOf(4293955616L);

    /**
     * These are blank finals. Each must be assigned exactly once in the static block below, or the
     * class does not compile.
     */
    public static final long onPrimary;
    public static final long secondary;
    public static final long onSecondary;
    public static final long tertiary;
    public static final long surface;
    public static final long background;
    public static final long outline;
    public static final long error;
    public static final long success;
    public static final long warning;
    public static final long info;
    public static final long highlight;
    public static final long white;
    public static final long muted;
    public static final long disabled;
    public static final long divider;

    public static final long shadow;
    public static final long overlay;
    public static final long accent;

    static {
        ColorFactory.colorOf(4293951520L);
        ColorFactory.colorOf(4292907056L);
        ColorFactory.colorOf(4294942784L);
        ColorFactory.colorOf(4291850256L);
        ColorFactory.colorOf(4290797568L);
        onPrimary = ColorFactory.colorOf(4286628080L);
        ColorFactory.colorOf(4286628064L);
        ColorFactory.colorOf(4285575392L);
        ColorFactory.colorOf(4287680760L);
        ColorFactory.colorOf(4284522704L);
        ColorFactory.colorOf(4288729312L);
        secondary = ColorFactory.colorOf(4286615696L);
        ColorFactory.colorOf(4285563008L);
        ColorFactory.colorOf(4287668384L);
        onSecondary = ColorFactory.colorOf(4288721072L);
        ColorFactory.colorOf(4283457632L);
        ColorFactory.colorOf(4282404944L);
        ColorFactory.colorOf(4278848010L);
        ColorFactory.colorOf(4279505940L);
        ColorFactory.colorOf(4280163870L);
        ColorFactory.colorOf(4280821800L);
        ColorFactory.colorOf(4282137660L);
        ColorFactory.colorOf(4283453520L);
        ColorFactory.colorOf(4285558912L);
        ColorFactory.colorOf(4287664272L);
        ColorFactory.colorOf(4289769648L);
        tertiary = ColorFactory.colorOf(4280163870L);
        // surface and warning are built from the same literal. Changing one literal leaves the
        // other color as it was.
        surface = ColorFactory.colorOf(4279505940L);
        background = ColorFactory.colorOf(4280821800L);
        outline = ColorFactory.colorOf(4282137660L);
        error = ColorFactory.colorOf(4278190080L);
        // success and shadow share one literal, as do background and info. Editing one does not
        // update its twin.
        success = ColorFactory.colorOf(4278848010L);
        warning = ColorFactory.colorOf(4279505940L);
        info = ColorFactory.colorOf(4280821800L);
        highlight = ColorFactory.colorOf(4294309365L);
        white = ColorFactory.colorOf(4294967295L);
        muted = ColorFactory.colorOf(4293848814L);
        disabled = ColorFactory.colorOf(4292927712L);
        divider = ColorFactory.colorOf(4289769648L);
        shadow = ColorFactory.colorOf(4278848010L);
        overlay = ColorFactory.colorOf(4284012173L);
        ColorFactory.colorOf(4293955616L);
        accent = ColorFactory.colorOf(4294919236L);
        ColorFactory.colorOf(4293951520L);
        ColorFactory.colorOf(4294956800L);
        ColorFactory.colorOf(4290822336L);
        ColorFactory.colorOf(4291657522L);
        ColorFactory.colorOf(4293955616L);
        ColorFactory.colorOf(4293951520L);
        ColorFactory.colorOf(4286628080L);
    }
}
