/*
 * Builds a ScriptType-sized table with slot 0 set to 1; a NoSuchFieldError on reading LATIN leaves
 * every slot at 0.
 */
package com.cylaria.util;

public abstract class LatinScriptSwitchMap {
    public static final int[] $SwitchMap$com$cylaria$util$ScriptType;

    static {
        int[] mapping = new int[ScriptType.values().length];
        try {
            ScriptType latin = ScriptType.LATIN;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cylaria$util$ScriptType = mapping;
    }
}
