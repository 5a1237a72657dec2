/*
 * Tool result holding one boolean; its constructor takes a bitmask of decoded fields and rejects
 * input lacking bit 0.
 */
package com.cylaria.core.tools;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class BoolOutput extends ToolResultData {

    public static final ApiSettingsSaver Companion = new ApiSettingsSaver();
    public final boolean value;

    public BoolOutput(int seen, boolean value) {
        // The required "value" field was not present in the decoded input
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, LoadStateMapping.INSTANCE.getDescriptor());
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
        if (!(obj instanceof BoolOutput)) {
            return false;
        }
        return this.value == ((BoolOutput) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Prints only true or false, so the output carries no field name.
        return String.valueOf(this.value);
    }
}
