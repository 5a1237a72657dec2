/*
 * Hands back the shared ComputerTabInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ResultWriteTask {
    public final Serializer serializer() {
        return ComputerTabInfoSerializer.INSTANCE;
    }
}
