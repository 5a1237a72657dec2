/*
 * Puts two different two-argument callbacks behind one function type; $tag records which public
 * constructor was used and selects the branch in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.api.chat.enhance

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.cylaria.core.tools.defaultTool.standard.SupersedeAction
import listviews.IndexedList
import app.core2.MathAndNavUtils

class ExpandAnimationEffect private constructor(
    val `$tag`: Int,
    val index: Int,
    val count: Int,
    val payload: Any
) : (Any?, Any?) -> Unit {
    /**
     * Tag 0 needs p1 as a Float and p2 as a String. The progress passed to action is ((index + p1)
     * / count) * 0.8, clamped to 0..0.99; e.g. index 1, count 4 and p1 0.5 give 0.3, with the
     * label "Matching 2/4: " plus p2.
     */
    constructor(index: Int, count: Int, action: SupersedeAction) : this(
        0,
        index,
        count,
        action
    )

    /**
     * Tag 1 needs p1 as the Composer. count, with its lowest bit set, goes through
     * updateChangedFlags as IndexedList's flags argument.
     */
    constructor(index: Int, count: Int, items: List<*>) : this(
        1,
        index,
        count,
        items
    )

    override fun invoke(p1: Any?, p2: Any?) {
        when (this.`$tag`) {
            0 ->
                (this.payload as SupersedeAction).invoke(
                    MathAndNavUtils.coerceInFloat(((this.index + p1 as Float) / this.count) * 0.8f, 0.0f, 0.99f),
                    StringBuilder("Matching ").append(this.index + 1).append("/")
                        .append(this.count).append(": ").append(p2 as String).toString()
                )

            else -> IndexedList(
                this.index,
                this.payload as List<*>,
                p1 as Composer,
                updateChangedFlags(this.count or 1)
            )
        }
    }
}
