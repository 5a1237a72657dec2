/*
 * Static int table sized to the number of ProviderType constants, built once when the class loads.
 */
package com.cylaria.terminal;

import com.cylaria.terminal.provider.type.ProviderType;

// Switch map from ProviderType constants to case labels.
public abstract class PtyTypeMapping {
    public static final int[] $SwitchMap$com$cylaria$terminal$provider$type$ProviderType;

    static {
        int[] map = new int[ProviderType.values().length];
        // Only slot 0 is set, to 1, and the other slots stay 0. A NoSuchFieldError from reading
        // LOCAL is swallowed, so class loading still completes.
        try {
            ProviderType type = ProviderType.LOCAL;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cylaria$terminal$provider$type$ProviderType = map;
    }
}
