package androidx.compose.foundation.text

// b == 0: stores the layout result in c and passes it to d.
// Otherwise: adds d to c.d and returns an animation.core.n0_2 built from c and d.
class o_2(
    @JvmField val c: e2_2?,
    @JvmField val d: ((Any?) -> Any?)?,
    @JvmField val b: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (b) {
            0 -> {
                val textLayoutResult = value as v1.g0
                val state = c
                // A null state skips storing, but d still receives the result when d is present.
                if (state != null) {
                    state.b.value = textLayoutResult
                }
                d?.invoke(textLayoutResult)
                return Unit
            }
            else -> {
                // The non-zero branch requires c to be non-null, and !! throws otherwise. d is
                // added to c.d even when it is null.
                val state = c!!
                val callbacks = state.d
                val callback = d
                callbacks.add(callback)
                return androidx.compose.animation.core.n0_2(6, state, callback)
            }
        }
    }
}
