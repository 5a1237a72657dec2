/*
 * A zero-argument lambda whose result depends on id and the single captured state holder. Ids 0
 * and 1 hand its value, as a one-argument function, to h_2 here or in the grid package. Id 2 calls
 * it as a zero-argument function, 3 returns it as a list, 4 flips it, and any other id rebuilds a
 * ComputerEvent.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.lazy.layout.s0_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.z2_2
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import events.ComputerEvent
import kotlin.jvm.internal.Lambda

/**
 * Lambda that reads [state] and, depending on [id], builds a value from it,
 * returns its content or toggles it.
 */
public class m(public val state: f1_2<Any?>, val id: Int) : NullaryFunction<Any?>, Lambda<Any?>(0) {
    override fun invoke(): Any? {
        return when (id) {
            0 -> h_2(state.value as UnaryFunction<Any?>)
            1 -> androidx.compose.foundation.lazy.grid.h_2(state.value as UnaryFunction<Any?>)
            2 -> (state.value as NullaryFunction<*>).invoke() as s0_2
            3 -> {
                // A null value casts to null here rather than throwing, because the target type is
                // nullable.
                val l: z2_2<*>? = state
                l?.value as List<*>?
            }
            4 -> {
                // Writes the negation back into state, so repeated calls alternate, e.g. false,
                // true, false; a non-Boolean value throws ClassCastException.
                state.value = !(state.value as Boolean)
                Unit
            }
            else -> {
                // Any id outside 0 to 4 lands here, copying packedValue into a fresh
                // ComputerEvent.
                val l = (state.value as ComputerEvent).packedValue
                ComputerEvent(l)
            }
        }
    }
}
