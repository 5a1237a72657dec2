/*
 * Hands back the shared TerminalSessionCloseResultSerializer.INSTANCE object, creating nothing per
 * call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class TerminalSessionCloseCompanion {
    public final Serializer serializer() {
        return TerminalSessionCloseResultSerializer.INSTANCE;
    }
}
