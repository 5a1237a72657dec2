/*
 * Immutable node carrying one boolean, with value-based equals, hashCode and toString.
 */
package app.expr;

public final class BooleanLiteral implements Node2 {
    public final boolean value;

    public BooleanLiteral(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanLiteral)) {
            return false;
        }

        boolean b = ((BooleanLiteral) obj).value;
        return b == this.value;
    }

    @Override
    public final int hashCode() {
        // Returns 1231 for true and 1237 for false, so equal literals hash alike.
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BooleanLiteral(value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }
}
