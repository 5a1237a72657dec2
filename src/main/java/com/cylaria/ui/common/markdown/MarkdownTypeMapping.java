/*
 * Builds an int table sized to the number of DiagramType constants and sets entries 0 and 1 to 1
 * and 2, leaving any others at 0. A NoSuchFieldError while reading a constant is caught, and only
 * that entry is skipped.
 */
package com.cylaria.ui.common.markdown;

/** Switch table over the {@link DiagramType} constants. */
public abstract class MarkdownTypeMapping {
    public static final int[] $SwitchMap$com$cylaria$ui$common$markdown$DiagramType;

    static {
        int[] table = new int[DiagramType.values().length];
        try {
            DiagramType type = DiagramType.MERMAID;
            table[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DiagramType type = DiagramType.MERMAID;
            table[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cylaria$ui$common$markdown$DiagramType = table;
    }
}
