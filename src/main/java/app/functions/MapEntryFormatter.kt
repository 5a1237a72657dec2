/*
 * Turns one map entry into key=value text. Tag 0 of TaggedAction uses it as the joinTo transform.
 */
package app.functions

/**
 * Formats a map entry as `key=value`, printing the contents of array values.
 */
object MapEntryFormatter : (Map.Entry<String, Any>) -> String {
    override fun invoke(entry: Map.Entry<String, Any>): String {
        val value = entry.value
        // Arrays would otherwise print as a type-and-hash string, so each primitive and object
        // array type uses contentToString. For example, an IntArray of 1 and 2 gives [1, 2].
        val rawValue =
            when (value) {
                is BooleanArray -> value.contentToString()
                is CharArray -> value.contentToString()
                is ByteArray -> value.contentToString()
                is ShortArray -> value.contentToString()
                is IntArray -> value.contentToString()
                is FloatArray -> value.contentToString()
                is LongArray -> value.contentToString()
                is DoubleArray -> value.contentToString()
                is Array<*> -> value.contentToString()
                else -> value.toString()
            }
        return "${entry.key}=$rawValue"
    }
}
