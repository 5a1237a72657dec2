/*
 * Fills a static int table sized by the array that ai.onnxruntime.b_2.p(4) returns, mapping index
 * 2 to 1, index 1 to 2 and index 0 to 3; any other index keeps 0.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public abstract class EnumOrdinalMapHolder {

    public static final int[] ordinalMap;

    static {
        int[] ordinals = new int[ai.onnxruntime.b_2.p(4).length];
        try {
            ordinals[2] = 1;
        } catch (NoSuchFieldError e1) {
        }

        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e2) {
        }

        try {
            ordinals[0] = 3;
        } catch (NoSuchFieldError e3) {
        }

        ordinalMap = ordinals;
    }
}
