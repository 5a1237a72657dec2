/*
 * A comparable runtime value that reports whether it is truthy and can convert itself to a number.
 */
package app.expr;

public interface Value extends Comparable<Value> {
    /**
     * NumValue gives its own value, BoolValue gives 1.0 for true and 0.0 for false, and any other
     * kind gives null.
     */
    default Double asDouble() {
        boolean numValue = this instanceof NumValue;
        if (numValue) {
            return ((NumValue) this).getValue();
        }

        boolean boolValue = this instanceof BoolValue;
        if (!boolValue) {
            return null;
        }


        if (((BoolValue) this).getValue()) {
            return 1.0;
        }
        return 0.0;
    }

    boolean isTruthy();
}
