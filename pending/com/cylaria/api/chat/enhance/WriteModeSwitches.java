/*
 * Builds a lookup table once, when the class loads, that turns a WriteMode ordinal into a switch
 * case number. Ordinal 0 maps to 1 and ordinal 1 maps to 2, and every other slot keeps 0.
 */
package com.cylaria.api.chat.enhance;

public abstract class WriteModeSwitches {
    // Ordinal lookup table used by switches over write modes
    public static final int[] $SwitchMap$com$cylaria$api$chat$enhance$WriteMode;

    static {
        // The table is sized from WriteMode.values(), so every ordinal has a slot even if no case
        // number is set for it.
        int[] modeTable = new int[WriteMode.values().length];
        try {
            modeTable[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading WriteMode.REPLACE throws NoSuchFieldError if that constant is missing. The
            // catch keeps the slot at 0 so that class loading still completes.
            WriteMode replace = WriteMode.REPLACE;
            modeTable[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] kindTable = new int[ai.onnxruntime.b_2.p(4).length];
        try {
            kindTable[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindTable[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindTable[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cylaria$api$chat$enhance$WriteMode = modeTable;
    }
}
