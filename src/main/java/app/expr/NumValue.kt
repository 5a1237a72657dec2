/*
 * Numeric value in which zero and NaN are falsy; ordering compares against the other side's
 * asDouble.
 */
package app.expr

data class NumValue(val value: Double) : Value {
    override fun compareTo(other: Value): Int =
        value.compareTo(other.asDouble())

    override fun isTruthy(): Boolean =
        value != 0.0 && !value.isNaN()

    override fun toString(): String = "Num(value=$value)"
}
