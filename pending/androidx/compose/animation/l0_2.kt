/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer. The secondary constructor that is used fixes variant to 0 or 1, and invoke forwards
 * the stored fields in a fixed order.
 */
package androidx.compose.animation

import app.core2.b6_2
import kotlin.jvm.internal.Lambda

/**
 * Two restartable composable calls merged into one class; [variant] selects which one runs.
 */
class l0_2 private constructor(
    val variant: Int,
    val target: Any?,
    val modifier: androidx.compose.ui.r_2?,
    val arg: Any?,
    val text: String?,
    val content: Any?,
    val flags: Int,
    val extraFlags: Int
) : Lambda<Any?>(2), qi.n {

    /**
     * Variant 0 takes a d0 spec as arg and a q0.b_2 lambda as content, both later passed to
     * b6_2.b.
     */
    constructor(
        target: Any?,
        modifier: androidx.compose.ui.r_2?,
        arg: androidx.compose.animation.core.d0?,
        text: String?,
        content: q0.b_2?,
        flags: Int,
        extraFlags: Int
    ) : this(0, target, modifier, arg, text, content, flags, extraFlags)

    /**
     * Variant 1 takes a coil.l_2 as arg and an m1.j as content, both passed to coil.compose.p_2.b;
     * here text comes second among the parameters.
     */
    constructor(
        target: Any?,
        text: String?,
        arg: coil.l_2?,
        modifier: androidx.compose.ui.r_2?,
        content: m1.j?,
        flags: Int,
        extraFlags: Int
    ) : this(1, target, modifier, arg, text, content, flags, extraFlags)

    /**
     * changedParam is never read. Both branches pass flags with the bit valued 1 set through
     * d_2.T, and extraFlags unchanged.
     */
    override fun invoke(composerParam: Any?, changedParam: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerParam as androidx.compose.runtime.m
                val spec = arg as androidx.compose.animation.core.d0?
                val contentLambda = content as q0.b_2?
                val updatedFlags = androidx.compose.runtime.d_2.T(flags or 1)
                b6_2.b(target, modifier, spec, text, contentLambda, composer, updatedFlags, extraFlags)
                return Unit
            }
            else -> {
                val composer = composerParam as androidx.compose.runtime.m
                val imageLoader = arg as coil.l_2?
                val scale = content as m1.j?
                val updatedFlags = androidx.compose.runtime.d_2.T(flags or 1)
                coil.compose.p_2.b(target, text, imageLoader, modifier, scale, composer, updatedFlags, extraFlags)
                return Unit
            }
        }
    }
}
