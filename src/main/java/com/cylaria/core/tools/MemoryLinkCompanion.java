/*
 * Hands back the shared MemoryLinkSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import kotlinx.serialization.KSerializer;

public final class MemoryLinkCompanion {
    public final KSerializer serializer() {
        return MemoryLinkSerializer.INSTANCE;
    }
}
