/*
 * Immutable wrapper around one boolean, equal to another BoolValue only when both hold the same
 * flag. Its hash comes from Boolean.hashCode, so equal values hash alike.
 */
package com.cylaria.ui.features.agents.genui;

public final class BoolValue extends GenUiBase {
    public final boolean v;

    public BoolValue(boolean v) {
        this.v = v;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof BoolValue) {
            return this.v == ((BoolValue) other).v;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.v);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as BoolVal(v=true) or BoolVal(v=false).
        return "BoolVal(v=" + this.v + ")";
    }
}
