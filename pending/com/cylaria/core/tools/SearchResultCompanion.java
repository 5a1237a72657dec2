/*
 * Hands back the shared SearchResultSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class SearchResultCompanion {
    public final Serializer serializer() {
        return SearchResultSerializer.INSTANCE;
    }
}
