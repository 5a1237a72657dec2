/*
 * Each call builds a new monospace TypefaceSpan, so no span is shared.
 */
package com.cylaria.features.overlay;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class MonospaceSpans {
    public static TypefaceSpan createMonospaceSpan() {
        return new TypefaceSpan(Typeface.MONOSPACE);
    }
}
