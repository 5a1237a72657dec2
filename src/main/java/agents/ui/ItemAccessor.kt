/*
 * Reads an element of items using a Number argument. An argument of another type throws
 * ClassCastException, and an index out of range throws IndexOutOfBoundsException.
 */
package agents.ui

class ItemAccessor(private val items: List<*>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        when (kind) {
            0 -> items[(index as Number).toInt()]
            1 -> items[(index as Number).toInt()]
            else -> items[(index as Number).toInt()]
        }
        return null
    }
}
