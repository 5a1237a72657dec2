package androidx.compose.foundation.text

// Returns the next non-zero value of the counter held by c.
class n(
    @JvmField val c: androidx.compose.foundation.text.selection.b1_2,
    @JvmField val b: Int,
) : () -> Long {
    override fun invoke(): Long {
        val counter = (c as androidx.compose.foundation.text.selection.e1_2).d
        var l: Long = counter.getAndIncrement()
        // Zero is never returned. If the counter reaches 0, that value is drawn and discarded, and
        // the next one is used.
        while (l == 0L) {
            l = counter.getAndIncrement()
        }
        return l
    }
}
