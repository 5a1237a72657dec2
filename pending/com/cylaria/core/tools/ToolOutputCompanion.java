/*
 * Reads ToolOutput's lazy delegate, building the serializer on first access, and casts it to
 * Serializer.
 */
package com.cylaria.core.tools;

import kotlin.Lazy;
import serialization.Serializer;

public final class ToolOutputCompanion {
    public final Serializer serializer() {
        return (Serializer) ((Lazy) ToolOutput.serializerDelegate$delegate).getValue();
    }
}
