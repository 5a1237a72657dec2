/*
 * Holds the lookup table that switch statements over SpeechEngine use, indexed by each constant's
 * ordinal and holding that constant's case label.
 */
package com.cylaria.api.speech;

// Maps speech engine ordinals to the case labels of switches over SpeechEngine.
public abstract class SpeechEngineSwitchMap {
    public static final int[] $SwitchMap$com$cylaria$api$speech$SpeechEngine;

    static {
        // The array is sized from values(), so any slot never filled stays 0, which matches no
        // case label.
        int[] map = new int[SpeechEngine.values().length];
        // Each write is wrapped so that a NoSuchFieldError at run time leaves that slot at 0 and
        // does not stop class initialisation.
        try {
            SpeechEngine engine = SpeechEngine.SHERPA_NCNN;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SpeechEngine engine = SpeechEngine.SHERPA_NCNN;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SpeechEngine engine = SpeechEngine.SHERPA_NCNN;
            map[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cylaria$api$speech$SpeechEngine = map;
    }
}
