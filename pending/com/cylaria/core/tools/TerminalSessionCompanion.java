package com.cylaria.core.tools;

import serialization.Serializer;

public final class TerminalSessionCompanion {
    /**
     * Returns the static TerminalSessionCreationResultDataSerializer.INSTANCE field; nothing is
     * constructed per call.
     */
    public final Serializer serializer() {
        return TerminalSessionCreationResultDataSerializer.INSTANCE;
    }
}
