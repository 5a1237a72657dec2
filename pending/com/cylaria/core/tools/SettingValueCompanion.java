/*
 * Hands back the shared SystemSettingDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SettingValueCompanion {
    public final Serializer serializer() {
        return SystemSettingDataSerializer.INSTANCE;
    }
}
