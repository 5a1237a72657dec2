/*
 * Builds a table indexed by Bitmap.CompressFormat ordinal where PNG holds 1 and every other format
 * holds 0; a NoSuchFieldError leaves all slots at zero.
 */
package com.cylaria.util;

import android.graphics.Bitmap;

public abstract class CompressFormatSwitchMap {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

    static {
        int[] mapping = new int[Bitmap.CompressFormat.values().length];
        try {
            mapping[Bitmap.CompressFormat.PNG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Bitmap$CompressFormat = mapping;
    }
}
