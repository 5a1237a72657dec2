/*
 * Returns the shared ChatServiceStartResultSerializer.INSTANCE, whose descriptor the decoding
 * constructor reports in errors.
 */
package com.cylaria.core.tools;

import kotlinx.serialization.KSerializer;

public final class ChatServiceStartResultCompanion {
    public final KSerializer serializer() {
        return ChatServiceStartResultSerializer.INSTANCE;
    }
}
