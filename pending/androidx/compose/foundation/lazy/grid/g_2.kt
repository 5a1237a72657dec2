/*
 * Shares one two-argument lambda class between two behaviours chosen by variant. Variant 0 returns
 * b_2(1) for any item and index. Any other variant reads two ints from a grid state and returns
 * them as a list for saving. The companion keeps one ready instance of each.
 */
package androidx.compose.foundation.lazy.grid

import collections.CollectionUtils

import functions.Function2

import saving.SaveScope

/**
 * Variant 0 creates a span of 1 for an item; variant 1 saves two values read from a grid state.
 */
class g_2(arity: Int, @JvmField val variant: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), Function2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (variant) {
            0 -> {
                o as t_2
                (o1 as Number).toInt()
                b_2(1)
            }
            else -> {
                o as SaveScope
                // Both slots are filled before the list is built, so the saved list always holds
                // exactly two values.
                val integers = arrayOfNulls<Int>(2)
                val gridState = o1 as z_2
                integers[0] = gridState.b.b.m()
                integers[1] = gridState.b.c.m()
                CollectionUtils.listOf(integers)
            }
        }
    }

    companion object {
        @JvmField
        val ItemsFactory = g_2(2, 0)

        @JvmField
        val SpanFactory = g_2(2, 1)
    }
}
