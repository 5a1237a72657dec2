/*
 * Hands back the shared FunctionInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class BotService {
    public final Serializer serializer() {
        return FunctionInfoSerializer.INSTANCE;
    }
}
