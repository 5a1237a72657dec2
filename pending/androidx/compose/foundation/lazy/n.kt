/*
 * Holds every argument for one LazyList call and replays that call each time it is invoked with an
 * m and a number. The eleven captured values go through in their stored order. The three captured
 * flag ints are passed after the m: the first with bit 0 forced on and sent through d_2.T, the
 * second sent through d_2.T as is, the third passed raw.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.gestures.b1_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.m
import androidx.compose.ui.c_2
import androidx.compose.ui.h_2
import androidx.compose.ui.r_2
import callbacks.BinaryFunction
import callbacks.UnaryFunction
import kotlin.jvm.internal.Lambda
import layout.HorizontalArrangement
import layout.MeasuredBlock
import layout.VerticalArrangement
import lazylist.LazyList

/**
 * Lambda that calls [LazyList] with the captured arguments, the given composer
 * and the updated changed flags.
 */
public class n(val modifier: r_2, val state: e0, val scrollableState: MeasuredBlock, val reverseLayout: Boolean, val flingBehavior: b1_2, val enabled: Boolean, val alignment: c_2, val arrangement: VerticalArrangement, val verticalAlignment: h_2, val horizontalArrangement: HorizontalArrangement, val content: UnaryFunction<Any?>, val changedBits: Int, val changedBits1: Int, val changedBits2: Int) : BinaryFunction<Any?, Any?, Any?>, Lambda<Any?>(2) {
    override fun invoke(value1: Any?, value2: Any?): Any? {
        // The first argument must be an m and the second a Number; either cast throws
        // ClassCastException on any other type.
        value1 as m
        (value2 as Number).toInt()
        // OR-ing in 1 sets only the lowest bit, e.g. 0x10 becomes 0x11 and 0x11 stays 0x11, before
        // d_2.T is applied.
        val c = d_2.T(changedBits or 0x00000001)
        val c1 = d_2.T(changedBits1)
        var c2 = changedBits2
        // The argument order must match LazyList's parameter list exactly, with the m placed
        // between content and the three flag values.
        LazyList(modifier, state, scrollableState, reverseLayout, flingBehavior, enabled, alignment, arrangement, verticalAlignment, horizontalArrangement, content, value1, c, c1, c2)
        return Unit
    }
}
