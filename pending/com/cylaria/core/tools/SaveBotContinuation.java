/*
 * Hands back the shared AutomationConfigSearchResultSerializer.INSTANCE object, creating nothing
 * per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SaveBotContinuation {
    public final Serializer serializer() {
        return AutomationConfigSearchResultSerializer.INSTANCE;
    }
}
