/*
 * Abstract base that holds one companion and one lazily built serializer, both created by the
 * static initializer when the class is first initialised, in PUBLICATION mode.
 */
package com.cylaria.core.bots;

import kotlin.LazyThreadSafetyMode;

import lazysupport.LazyFactory;

public abstract class BotSealedBase {
    public static final BotSealedCompanion Companion;
    public static final Object serializerLazy;

    static {
        Companion = new BotSealedCompanion();
        serializerLazy = LazyFactory.create(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(3));
    }
}
