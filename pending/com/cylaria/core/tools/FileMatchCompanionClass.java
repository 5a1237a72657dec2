/*
 * Hands back the shared FileMatchSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class FileMatchCompanionClass {
    public final Serializer serializer() {
        return FileMatchSerializer.INSTANCE;
    }
}
