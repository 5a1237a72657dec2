/*
 * Immutable node carrying one double, with value-based equals, hashCode and toString.
 */
package app.expr;

public final class NumberLiteral implements Node2 {
    public final double value;

    public NumberLiteral(double value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NumberLiteral)) {
            return false;
        }
        // With Double.compare, NaN equals NaN and 0.0 differs from -0.0, which matches how
        // Double.hashCode treats them.
        return Double.compare(this.value, ((NumberLiteral) obj).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.value);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NumberLiteral(value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }
}
