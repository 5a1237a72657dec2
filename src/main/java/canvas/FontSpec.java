/*
 * Pairs a typeface with a size, deriving a typeface variant when its bold and italic flags differ
 * from the requested style. The name-based constructor lowercases the family name, uses size 10
 * and normal style, and falls back to Typeface.DEFAULT when creation returns null.
 */
package canvas;

import android.graphics.Typeface;

import java.util.Locale;

public final class FontSpec {
    public final Typeface typeface;
    public final float size;

    public FontSpec(float fontSize, int typefaceFlags, Typeface typeface) {
        Typeface tf = typeface;
        // Only the bold and italic bits are compared. For example, requesting BOLD on an italic
        // typeface creates a bold, non-italic variant.
        int styleFlags = (typeface.isBold() ? Typeface.BOLD : Typeface.NORMAL) | (typeface.isItalic() ? Typeface.ITALIC : Typeface.NORMAL);
        if (styleFlags != typefaceFlags) {
            tf = Typeface.create(tf, ((typefaceFlags & Typeface.BOLD) != 0 ? Typeface.BOLD : Typeface.NORMAL) | ((typefaceFlags & Typeface.ITALIC) != 0 ? Typeface.ITALIC : Typeface.NORMAL));
        }
        this.typeface = tf;
        size = fontSize;
    }

    public FontSpec(String typefaceName) {
        this(10, Typeface.NORMAL,
                orDefault(Typeface.create(typefaceName.toLowerCase(Locale.US), Typeface.NORMAL)));
    }

    private static Typeface orDefault(Typeface typeface) {
        return typeface == null ? Typeface.DEFAULT : typeface;
    }

}
