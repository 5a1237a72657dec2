/*
 * Keeps a set of colors as static long fields, each produced by ColorKt.Color from a literal.
 * primary is set at its declaration, and every other field is assigned in the static block. That
 * block runs once, when the class is first initialized, so readers see the final values.
 */
package com.cylaria.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Color constants, stored as longs produced by ColorKt.Color. The literals exceed
 * Integer.MAX_VALUE, so they need the L suffix to compile.
 */
public abstract class ColorPalette {
    /**
     * This is assigned before the static block runs, because Java initializes static fields and
     * static blocks in the order they appear.
     */
    public static final long primary = ColorKt.Color(4293955616L);

    /**
     * These finals have no initializer, so Java requires the static block to assign each exactly
     * once; removing an assignment or adding a second one fails to compile.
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
        ColorKt.Color(4293951520L);
        ColorKt.Color(4292907056L);
        ColorKt.Color(4294942784L);
        ColorKt.Color(4291850256L);
        ColorKt.Color(4290797568L);
        onPrimary = ColorKt.Color(4286628080L);
        ColorKt.Color(4286628064L);
        ColorKt.Color(4285575392L);
        ColorKt.Color(4287680760L);
        ColorKt.Color(4284522704L);
        ColorKt.Color(4288729312L);
        secondary = ColorKt.Color(4286615696L);
        ColorKt.Color(4285563008L);
        ColorKt.Color(4287668384L);
        onSecondary = ColorKt.Color(4288721072L);
        ColorKt.Color(4283457632L);
        ColorKt.Color(4282404944L);
        ColorKt.Color(4278848010L);
        ColorKt.Color(4279505940L);
        ColorKt.Color(4280163870L);
        ColorKt.Color(4280821800L);
        ColorKt.Color(4282137660L);
        ColorKt.Color(4283453520L);
        ColorKt.Color(4285558912L);
        ColorKt.Color(4287664272L);
        ColorKt.Color(4289769648L);
        tertiary = ColorKt.Color(4280163870L);
        // surface and warning receive the same literal, as do success and shadow, and background
        // and info. They are separate calls, so editing one literal changes only that field.
        surface = ColorKt.Color(4279505940L);
        background = ColorKt.Color(4280821800L);
        outline = ColorKt.Color(4282137660L);
        error = ColorKt.Color(4278190080L);
        success = ColorKt.Color(4278848010L);
        warning = ColorKt.Color(4279505940L);
        info = ColorKt.Color(4280821800L);
        highlight = ColorKt.Color(4294309365L);
        white = ColorKt.Color(4294967295L);
        muted = ColorKt.Color(4293848814L);
        disabled = ColorKt.Color(4292927712L);
        divider = ColorKt.Color(4289769648L);
        shadow = ColorKt.Color(4278848010L);
        overlay = ColorKt.Color(4284012173L);
        ColorKt.Color(4293955616L);
        accent = ColorKt.Color(4294919236L);
        ColorKt.Color(4293951520L);
        ColorKt.Color(4294956800L);
        ColorKt.Color(4290822336L);
        ColorKt.Color(4291657522L);
        ColorKt.Color(4293955616L);
        ColorKt.Color(4293951520L);
        ColorKt.Color(4286628080L);
    }
}
