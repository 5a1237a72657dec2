/*
 * Hands back the shared TerminalCommandResultDataSerializer.INSTANCE object, creating nothing per
 * call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class TerminalResultCompanion {
    public final Serializer serializer() {
        return TerminalCommandResultDataSerializer.INSTANCE;
    }
}
