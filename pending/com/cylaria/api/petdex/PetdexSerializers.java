/*
 * Hands out the shared ManifestPetSerializer instance, the same object on every call.
 */
package com.cylaria.api.petdex;

import kotlinx.serialization.KSerializer;

public final class PetdexSerializers {
    public PetdexSerializers() {
    }

    public final KSerializer serializer() {
        return ManifestPetSerializer.INSTANCE;
    }
}
