/*
 * Array value holding evaluated items; it is truthy only when non-empty, and any ordering
 * comparison throws.
 */
package app.expr

import java.util.ArrayList

data class ArrayValue(val items: ArrayList<Value>) : Value {
    override fun compareTo(other: Value): Int {
        throw IllegalArgumentException("Cannot compare array")
    }

    override fun isTruthy(): Boolean {
        return items.isNotEmpty()
    }

    override fun toString(): String = "Array(items=$items)"
}
