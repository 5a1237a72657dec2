/*
 * Wraps one double and compares with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ,
 * consistent with Double.hashCode.
 */
package com.cylaria.ui.features.agents.genui;

public final class NumberValue extends GenUiBase {
    public final double v;

    public NumberValue(double v) {
        this.v = v;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NumberValue) {
            return Double.compare(this.v, ((NumberValue) other).v) == 0;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Double.hashCode(this.v);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Uses string concatenation, so 3.0 prints as Num(v=3.0).
        return "Num(v=" + this.v + ")";
    }
}
