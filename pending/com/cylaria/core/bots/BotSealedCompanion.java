/*
 * Returns the serializer held in BotSealedBase's lazy holder, which builds it on the first
 * getValue call and returns that same object afterwards.
 */
package com.cylaria.core.bots;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class BotSealedCompanion {
    public BotSealedCompanion() {
    }

    public final KSerializer serializer() {
        return (KSerializer) (((Lazy) BotSealedBase.serializerLazy).getValue());
    }
}
