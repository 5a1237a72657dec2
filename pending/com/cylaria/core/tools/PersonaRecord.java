/*
 * Hands back the shared PersonaRecordSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class PersonaRecord {
    public final Serializer serializer() {
        return PersonaRecordSerializer.INSTANCE;
    }
}
