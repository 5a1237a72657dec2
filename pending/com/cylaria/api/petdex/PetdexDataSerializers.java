/*
 * Hands out the single shared ManifestResponseSerializer instance; each call returns the same
 * object.
 */
package com.cylaria.api.petdex;

import kotlinx.serialization.KSerializer;

public final class PetdexDataSerializers {
    public PetdexDataSerializers() {
    }

    public final KSerializer serializer() {
        return ManifestResponseSerializer.INSTANCE;
    }
}
