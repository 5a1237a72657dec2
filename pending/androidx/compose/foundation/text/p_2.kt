package androidx.compose.foundation.text

// b == 2: whether c.c equals the text held by the layout result stored in c.b.
// b == 0 and b == 1: the same check, false when c is null.
class p_2(
    @JvmField val c: e2_2?,
    @JvmField val b: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (b) {
            // Branches 0 and 1 behave the same. They return false for a null c and otherwise give
            // branch 2's result.
            0, 1 -> {
                val state = c
                if (state != null) p_2(state, 2).invoke() else false
            }
            else -> {
                val state = c!!
                val text = state.c
                val layoutResult = state.b.value as v1.g0?
                val layoutText = layoutResult?.a?.a
                text == layoutText
            }
        }
    }
}
