package textutil

/** StringBuilder helpers of the chat engine (StreamResponseCoroutine). */
object StringBuilderUtils {
    /** Empties [builder] so that it can be filled again. */
    @JvmStatic
    fun reset(builder: StringBuilder) {
        builder.setLength(0)
    }
}
