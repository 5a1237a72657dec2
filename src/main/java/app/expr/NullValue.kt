/*
 * Singleton null that is always falsy; ordering with it on the left throws.
 */
package app.expr

data object NullValue : Value {
    override fun compareTo(other: Value): Int {
        throw IllegalArgumentException("Cannot compare null")
    }

    override fun isTruthy(): Boolean = false

    override fun toString(): String = "Null"
}
