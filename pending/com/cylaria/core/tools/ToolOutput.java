/*
 * Abstract base whose subclasses must supply toString; it holds one serializer built lazily by
 * ToolSerializersProvider(8) in PUBLICATION mode, read through Companion.
 */
package com.cylaria.core.tools;

import kotlin.LazyThreadSafetyMode;
import lazyinit.LazyFactory;

public abstract class ToolOutput {
    // Lazily created serializer, read by the companion's serializer()
    public static final Object serializerDelegate$delegate = LazyFactory.create(LazyThreadSafetyMode.PUBLICATION, new ToolSerializersProvider(8));
    public static final ToolOutputCompanion Companion = new ToolOutputCompanion();

    @Override
    public abstract String toString();
}
