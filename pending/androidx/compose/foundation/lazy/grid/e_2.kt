/*
 * Holds the arguments of one of six composable calls and replays that call when invoked with a
 * Composer and an int. Each secondary constructor either fixes the variant (0, 1, 4 or 5) or takes
 * it from the caller, and stores its arguments in the shared generic fields in its own order. The
 * matching branch of invoke casts those fields back in that same order. A constructor and its
 * branch must therefore change together: if one of them moves an argument to another field and the
 * other does not, the cast fails at runtime.
 */
package androidx.compose.foundation.lazy.grid

import androidx.compose.foundation.gestures.b1_2
import androidx.compose.foundation.interaction.n
import androidx.compose.foundation.v_2
import androidx.compose.material3.a2_2
import androidx.compose.material3.e1_2
import androidx.compose.material3.l1
import androidx.compose.material3.m2_2
import androidx.compose.material3.o1_2
import androidx.compose.material3.x1_2
import androidx.compose.material3.x_2
import androidx.compose.material3.z0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.ui.r_2

import appcore.ChatItem
import appcore.SwipeItem

import composition.ComposableLambda

import functions.Function2
import callbacks.NullaryFunction
import callbacks.TernaryFunction
import callbacks.UnaryFunction

import mapping.LoadStateMapping

import measure.HorizontalSpacing
import measure.MeasuredBlock
import measure.VerticalSpacing

/**
 * Restart lambda that calls one of several composables again with the arguments it captured;
 * [variant] picks the composable.
 */
class e_2 private constructor(
    @JvmField val variant: Int,
    @JvmField val factory: Any?,
    @JvmField val modifier: r_2,
    @JvmField val state: Any?,
    @JvmField val padding: Any?,
    @JvmField val arrangement: Any?,
    @JvmField val crossArrangement: Any?,
    @JvmField val behavior: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val content: Any?,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), Function2 {

    /**
     * Variant 0 puts the cells in factory and the grid state in state. Padding, arrangement,
     * crossArrangement and behavior hold the content padding, the vertical and horizontal spacing
     * and the fling behavior, which the branch that calls SwipeItem.Content reads back.
     */
    constructor(
        cells: a_2,
        modifier: r_2,
        state: z_2,
        padding: MeasuredBlock,
        arrangement: VerticalSpacing,
        crossArrangement: HorizontalSpacing,
        behavior: b1_2,
        enabled: Boolean,
        content: UnaryFunction,
        changed: Int,
        defaults: Int,
    ) : this(0, cells, modifier, state, padding, arrangement, crossArrangement, behavior, enabled, content, changed, defaults)

    /**
     * Variant 1 uses the same field layout as variant 0, with spec in factory. Only its parameter
     * order differs, and that order matches ChatItem.Content.
     */
    constructor(
        modifier: r_2,
        state: z_2,
        spec: c_2,
        padding: MeasuredBlock,
        behavior: b1_2,
        enabled: Boolean,
        arrangement: VerticalSpacing,
        crossArrangement: HorizontalSpacing,
        content: UnaryFunction,
        changed: Int,
        defaults: Int,
    ) : this(1, spec, modifier, state, padding, arrangement, crossArrangement, behavior, enabled, content, changed, defaults)

    /**
     * The caller supplies the variant here. Shape goes to state, style to arrangement, extra to
     * crossArrangement and interactionSource to behavior. Branch 2 casts extra as e1_2 and content
     * as ComposableLambda, while branch 3 casts extra as v_2 and content as TernaryFunction, so
     * both arguments must suit the chosen branch.
     */
    constructor(
        action: NullaryFunction,
        modifier: r_2,
        enabled: Boolean,
        shape: LoadStateMapping,
        style: z0_2,
        extra: Any?,
        padding: MeasuredBlock,
        interactionSource: n,
        content: TernaryFunction,
        changed: Int,
        defaults: Int,
        variant: Int,
    ) : this(variant, action, modifier, shape, padding, style, extra, interactionSource, enabled, content, changed, defaults)

    /**
     * Variant 4 stores the header style in padding, the screen style in arrangement and the border
     * in crossArrangement. None of these fields holds a content padding in this variant.
     */
    constructor(
        action: NullaryFunction,
        modifier: r_2,
        enabled: Boolean,
        shape: LoadStateMapping,
        headerStyle: l1,
        screenStyle: o1_2,
        border: v_2,
        interactionSource: n,
        content: ComposableLambda,
        changed: Int,
        defaults: Int,
    ) : this(4, action, modifier, shape, headerStyle, screenStyle, border, interactionSource, enabled, content, changed, defaults)

    /**
     * Variant 5 shifts its arguments into other fields: label goes to state, shape to padding and
     * interactionSource to content. For this reason the last branch casts content as n rather than
     * as a lambda.
     */
    constructor(
        action: NullaryFunction,
        label: ComposableLambda,
        modifier: r_2,
        enabled: Boolean,
        shape: LoadStateMapping,
        style: x1_2,
        settings: a2_2,
        border: v_2,
        interactionSource: n,
        changed: Int,
        defaults: Int,
    ) : this(5, action, modifier, label, shape, style, settings, border, enabled, interactionSource, changed, defaults)

    /**
     * Each branch casts o to the Composer and casts o1 to an int but ignores that int, using the
     * stored changed value instead. Every branch returns Unit.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (variant) {
            0 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                val cells = factory as a_2
                val gridState = state as z_2
                val contentPadding = padding as MeasuredBlock
                val vertical = arrangement as VerticalSpacing
                val horizontal = crossArrangement as HorizontalSpacing
                val fling = behavior as b1_2
                val gridContent = content as UnaryFunction
                // Bit 0 is set on the stored changed flags before they pass through d_2.T, and
                // every branch does the same.
                val changedFlags = d_2.T(changed or 1)
                val defaultFlags = defaults
                SwipeItem.Content(cells, modifier, gridState, contentPadding, vertical, horizontal, fling, enabled, gridContent, composer, changedFlags, defaultFlags)
                Unit
            }
            1 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                val gridState = state as z_2
                val spec = factory as c_2
                val contentPadding = padding as MeasuredBlock
                val fling = behavior as b1_2
                val vertical = arrangement as VerticalSpacing
                val horizontal = crossArrangement as HorizontalSpacing
                val gridContent = content as UnaryFunction
                val changedFlags = d_2.T(changed or 1)
                // Only this branch passes defaults through d_2.T; the other branches hand defaults
                // on unchanged.
                val defaultFlags = d_2.T(defaults)
                ChatItem.Content(modifier, gridState, spec, contentPadding, fling, enabled, vertical, horizontal, gridContent, composer, changedFlags, defaultFlags)
                Unit
            }
            2 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                val action = factory as NullaryFunction
                val shape = state as LoadStateMapping
                val style = arrangement as z0_2
                val extra = crossArrangement as e1_2
                val contentPadding = padding as MeasuredBlock
                val interactionSource = behavior as n
                val body = content as ComposableLambda
                val changedFlags = d_2.T(changed or 1)
                val defaultFlags = defaults
                x_2.j(action, modifier, enabled, shape, style, extra, contentPadding, interactionSource, body, composer, changedFlags, defaultFlags)
                Unit
            }
            3 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                val action = factory as NullaryFunction
                val shape = state as LoadStateMapping
                val style = arrangement as z0_2
                val border = crossArrangement as v_2
                val contentPadding = padding as MeasuredBlock
                val interactionSource = behavior as n
                val body = content as TernaryFunction
                val changedFlags = d_2.T(changed or 1)
                val defaultFlags = defaults
                x_2.q(action, modifier, enabled, shape, style, border, contentPadding, interactionSource, body, composer, changedFlags, defaultFlags)
                Unit
            }
            4 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                val action = factory as NullaryFunction
                val shape = state as LoadStateMapping
                val headerStyle = padding as l1
                val screenStyle = arrangement as o1_2
                val border = crossArrangement as v_2
                val interactionSource = behavior as n
                val body = content as ComposableLambda
                val changedFlags = d_2.T(changed or 1)
                val defaultFlags = defaults
                x_2.c(action, modifier, enabled, shape, headerStyle, screenStyle, border, interactionSource, body, composer, changedFlags, defaultFlags)
                Unit
            }
            else -> {
                // Any variant outside 0 to 4 ends up here and is read with the variant 5 field
                // layout.
                val composer = o as Composer
                (o1 as Number).toInt()
                val action = factory as NullaryFunction
                val label = state as ComposableLambda
                val shape = padding as LoadStateMapping
                val style = arrangement as x1_2
                val settings = crossArrangement as a2_2
                val border = behavior as v_2
                val interactionSource = content as n
                val changedFlags = d_2.T(changed or 1)
                val defaultFlags = defaults
                m2_2.f(action, label, modifier, enabled, shape, style, settings, border, interactionSource, composer, changedFlags, defaultFlags)
                Unit
            }
        }
    }
}
