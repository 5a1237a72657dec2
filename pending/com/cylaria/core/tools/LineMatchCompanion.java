/*
 * Hands back the shared GrepLineMatchSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class LineMatchCompanion {
    public final Serializer serializer() {
        return GrepLineMatchSerializer.INSTANCE;
    }
}
