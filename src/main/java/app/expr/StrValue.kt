/*
 * String value that is truthy when non-empty; ordering is lexicographic and works only against
 * another StrValue, and any other type throws.
 */
package app.expr

data class StrValue(val value: String) : Value {
    override fun compareTo(other: Value): Int = when (other) {
        is StrValue -> value.compareTo(other.value)
        else -> throw IllegalArgumentException("Cannot compare string to ${other::class.simpleName}")
    }

    override fun isTruthy(): Boolean = value.isNotEmpty()

    override fun toString(): String = "Str(value=$value)"
}
