/*
 * Hands back the shared ChatSwitchResultDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SettingsStateKt {
    public final Serializer serializer() {
        return ChatSwitchResultDataSerializer.INSTANCE;
    }
}
