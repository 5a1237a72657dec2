/*
 * Hands back the shared CharacterCardInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class DefaultBranchFetcher {
    public final Serializer serializer() {
        return CharacterCardInfoSerializer.INSTANCE;
    }
}
