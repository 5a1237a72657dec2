/*
 * Boolean value whose truthiness is its flag; ordering compares both sides through asDouble.
 */
package app.expr

data class BoolValue(val value: Boolean) : Value {
    override fun compareTo(other: Value): Int =
        asDouble().compareTo(other.asDouble())

    override fun isTruthy(): Boolean = value

    override fun toString(): String = "Bool(value=$value)"
}
