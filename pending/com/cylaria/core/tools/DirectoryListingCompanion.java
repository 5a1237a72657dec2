/*
 * Hands back the shared DirectoryListingDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class DirectoryListingCompanion {
    public final Serializer serializer() {
        return DirectoryListingDataSerializer.INSTANCE;
    }
}
