/*
 * Value type holding a list of built-in function signatures. The name and brief text exist only as
 * constants inside toString, so equality and hashing depend on signatures alone.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.List;

public final class BuiltinDocs {
    public final List signatures;

    public BuiltinDocs(List signatures) {
        this.signatures = signatures;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BuiltinDocs) {
            final BuiltinDocs builtinDocs = (BuiltinDocs) obj;
            if (this.signatures.equals(builtinDocs.signatures)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds one constant before and another after the multiply, so the hash still varies only
        // with the signatures list.
        return (this.signatures.hashCode() + 1140781911) * 31 + 965375806;
    }

    @Override
    public final String toString() {
        // signatures must be non-null for equals and hashCode; here string concatenation prints a
        // null list as the text null.
        return "BuiltinDocs(" +
                "name=Built-ins (@-prefixed functions), " +
                "signatures=" + this.signatures + ", " +
                "brief=Aggregates, filtering, sorting, mapping, reduction, grouping, slicing, numeric helpers, null-coalescing, and date helpers. " +
                "Included when toolCalls or bindings is enabled.)";
    }
}
