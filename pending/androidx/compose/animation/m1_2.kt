/*
 * Places the measured placeable inside the size chosen by n1_2's measure pass; widths are read
 * from the high 32 bits and heights from the low 32 bits of the packed Longs.
 */
package androidx.compose.animation

import kotlin.jvm.internal.Lambda

// Places the measured content inside the animated bounds.
class m1_2(
    node: n1_2,
    @JvmField val b: Long,
    @JvmField val c: Int,
    @JvmField val d: Int,
    @JvmField val e: m1.k0_2,
    @JvmField val X: m1.t0_2
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val placementScope = p1 as m1.s0_2
        val animatedSize = bc.m1_2.a(c, d)
        val layoutDirection = e.layoutDirection
        val measuredSize = this.b
        val halfWidthDiff = ((animatedSize shr 32).toInt() - (measuredSize shr 32).toInt()) / 2.0f
        val halfHeightDiff = ((animatedSize and 0xffffffffL).toInt() - (measuredSize and 0xffffffffL).toInt()) / 2.0f
        // The x offset is 0 in Ltr and the full width difference otherwise, and the y offset is
        // always 0. For example, with an animated width of 100 and a measured width of 60,
        // halfWidthDiff is 20, so Ltr places at x 0 and Rtl at x 40.
        val horizontalBias = if (layoutDirection == h2.l_2.Ltr) -1.0f else -1 * -1.0f
        val one: Float = 1f
        val verticalOffset = (one + -1.0f) * halfHeightDiff
        val offset = bc.k1_2.a(Math.round((horizontalBias + one) * halfWidthDiff), Math.round(verticalOffset))
        m1.s0_2.g(placementScope, X, offset)
        return Unit
    }
}
