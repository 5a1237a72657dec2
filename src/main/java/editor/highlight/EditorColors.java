/*
 * Holds one shared instance and fixed token color ints, parsed once from hex strings in the static
 * initializer. There is a color for keywords, functions, strings, numbers, comments, types,
 * variables, text and a default.
 */
package editor.highlight;

import android.graphics.Color;

public final class EditorColors {
    public static final EditorColors instance;
    public static final int keywordColor;
    public static final int functionColor;
    public static final int stringColor;
    public static final int numberColor;
    public static final int commentColor;
    public static final int typeColor;
    public static final int variableColor;
    public static final int textColor;
    public static final int defaultColor;

    static {
        EditorColors editorColors = new EditorColors();
        instance = editorColors;
        keywordColor = Color.parseColor("#569CD6");
        functionColor = Color.parseColor("#DCDCAA");
        stringColor = Color.parseColor("#CE9178");
        numberColor = Color.parseColor("#B5CEA8");
        commentColor = Color.parseColor("#6A9955");
        typeColor = Color.parseColor("#4EC9B0");
        variableColor = Color.parseColor("#9CDCFE");
        textColor = Color.parseColor("#D4D4D4");
        // defaultColor is parsed from the same hex as textColor, so the two are always equal.
        defaultColor = Color.parseColor("#D4D4D4");
    }
}
