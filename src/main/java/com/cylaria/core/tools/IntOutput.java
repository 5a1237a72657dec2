/*
 * Tool result holding one int; its constructor takes a bitmask of decoded fields and rejects input
 * lacking bit 0.
 */
package com.cylaria.core.tools;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class IntOutput extends ToolResultData {

    public static final IntOutputCompanion Companion = new IntOutputCompanion();
    public final int value;

    public IntOutput(int seen, int value) {
        // The required "value" field was not present in the decoded input
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, IntOutputSerializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws, so this line only ends the path for the
            // compiler.
            throw null;
        }
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntOutput)) {
            return false;
        }
        return this.value == ((IntOutput) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Prints just the number, so 42 becomes "42" with no field name.
        return String.valueOf(this.value);
    }
}
