/*
 * The serializer method returns FolderExpandedStateSerializer.INSTANCE, and the holder keeps no
 * state.
 */
package com.cylaria.ui.features.memory.screens;

import serialization.KSerializer;

public final class ScreenSerializerHolder {
    public ScreenSerializerHolder() {
    }

    public final KSerializer serializer() {
        return FolderExpandedStateSerializer.INSTANCE;
    }
}
