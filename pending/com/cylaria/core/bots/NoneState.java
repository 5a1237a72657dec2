/*
 * Singleton subclass of BotSealedBase that has its own lazily built serializer; any NoneState
 * equals any other, with a fixed hash and the text "None".
 */
package com.cylaria.core.bots;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;

import lazysupport.LazyFactory;

public final class NoneState extends BotSealedBase {

    public static final NoneState INSTANCE = new NoneState();
    /**
     * This holder is separate from the one inherited from BotSealedBase, so serializer() here does
     * not return the base class's serializer.
     */
    public static final Object noneSerializerLazy = LazyFactory.create(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(4));

    public final KSerializer serializer() {
        return (KSerializer) (((Lazy) noneSerializerLazy).getValue());
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        // Equality depends only on the type, because the class has no fields to compare.
        if(!(other instanceof NoneState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, since all instances are equal.
        return 1335515385;
    }

    @Override
    public String toString() {
        return "None";
    }
}
