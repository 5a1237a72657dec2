/*
 * Runs one of four composable bodies chosen by the integer b, with parameters kept in the untyped
 * fields d, e, X, Y and Z and a content lambda in c. The composer calls it with (composer, changed
 * flags). Each branch casts the fields back to the types its constructor stored, so the
 * constructors and the casts in invoke must agree. Variant 0 builds one animated content item for
 * a transition and keeps its transforms, exit, visibility and callbacks in composer slots.
 * Variants 1 and 2 forward to material3 u0_2 functions, and any other value forwards to s7_2.a.
 */
package androidx.compose.animation

import app.core2.a6_2
import app.core2.u6_2
import androidx.compose.animation.core.t1_2
import androidx.compose.foundation.r2_2
import androidx.compose.material3.cg_2
import androidx.compose.material3.s7_2
import androidx.compose.material3.x5_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.a3
import kotlin.jvm.internal.Lambda

// Several composable lambda bodies share this class; [b] selects the one that runs.
@Suppress("UNCHECKED_CAST")
class l_2 : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. The second and third constructors fix it at 2 and 1, so only
     * the first constructor can choose 0 or the last branch.
     */
    @JvmField val b: Int
    @JvmField val d: Any?
    @JvmField val e: Any?
    @JvmField val X: Any?
    @JvmField val Y: Any?
    @JvmField val Z: Any?
    @JvmField val c: q0.b_2

    constructor(variant: Int, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, content: q0.b_2) : super(2) {
        b = variant
        d = first
        e = second
        X = third
        Y = fourth
        Z = fifth
        c = content
    }

    /**
     * Fixes the variant at 2 and stores modifier, the two content lambdas, insets and colors in
     * the slots that branch 2 casts them back from.
     */
    constructor(
        content: q0.b_2,
        modifier: androidx.compose.ui.r_2,
        firstContent: q0.b_2,
        secondContent: q0.b_2,
        insets: x.n1_2,
        colors: cg_2,
        changed: Int
    ) : super(2) {
        b = 2
        c = content
        d = modifier
        e = firstContent
        X = secondContent
        Y = insets
        Z = colors
    }

    /**
     * Fixes the variant at 1; branch 1 casts X to v1.k0_2 and Y to a two-argument function, so
     * these must match.
     */
    constructor(
        insets: x.n1_2,
        colors: cg_2,
        content: q0.b_2,
        textStyle: v1.k0_2,
        secondContent: Function2<*, *, *>,
        thirdContent: q0.b_2
    ) : super(2) {
        b = 1
        d = insets
        e = colors
        c = content
        X = textStyle
        Y = secondContent
        Z = thirdContent
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifierCompanion = androidx.compose.ui.o_2.a
        when (b) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                val transform = X as Function1<Any?, Any?>
                val scope = Y as u_2
                val transition = d as t1_2
                // This is the usual Compose skip check: when the low two bits of changed equal 2
                // and F() reports true, S() is called and nothing is emitted.
                if ((changed and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val impl = composer as androidx.compose.runtime.q_2
                // Each O()/i0 pair reads or fills the next remembered slot, so these remembered
                // values must be read in the same order on every composition, or a slot is cast to
                // the wrong type. The transform is computed only on the first composition.
                var rememberedTransform = impl.O()
                val empty = androidx.compose.runtime.l_2.a
                if (rememberedTransform === empty) {
                    rememberedTransform = transform.invoke(scope) as k0_2
                    impl.i0(rememberedTransform)
                }
                val contentTransform = rememberedTransform as k0_2
                val segment = transition.f()
                val targetState = transition.d
                val initialState = segment.c()
                val key = this.e
                // The exit is recomputed only when the result of comparing the target state with
                // key changes, or when its slot is empty.
                val keyChanged = impl.h(targetState.value == key)
                var rememberedExit = impl.O()
                if (keyChanged || rememberedExit === empty) {
                    // When the target state equals key, the exit is c1_2.b. Otherwise
                    // transform is invoked again and its b is taken, instead of reusing the
                    // remembered contentTransform.
                    rememberedExit = if (targetState.value == key) c1_2.b else (transform.invoke(scope) as k0_2).b
                    impl.i0(rememberedExit)
                }
                val exit = rememberedExit as c1_2
                var rememberedVisibility = impl.O()
                if (rememberedVisibility === empty) {
                    // The visibility object is created once from the first comparison; its state a
                    // is overwritten on every composition, so later target changes still reach it.
                    rememberedVisibility = r_2(key == targetState.value)
                    impl.i0(rememberedVisibility)
                }
                val visibility = rememberedVisibility as r_2
                val enter = contentTransform.a
                val transformChanged = impl.i(contentTransform)
                var rememberedMeasure = impl.O()
                if (transformChanged || rememberedMeasure === empty) {
                    // The measure lambda is rebuilt only when impl.i reports that contentTransform
                    // differs from the last one, and that transform is itself remembered once.
                    rememberedMeasure = f_2(0, contentTransform)
                    impl.i0(rememberedMeasure)
                }
                val layoutModifier = androidx.compose.ui.layout.a_2.b(
                    modifierCompanion,
                    rememberedMeasure as Function3<Any?, Any?, Any?, Any?>
                )
                // For example, if targetState.value equals key, visibility reports true. After the
                // target moves to another key, the same remembered object flips to false.
                val isTarget = key == targetState.value
                visibility.a.value = isTarget
                val visibilityModifier = layoutModifier.i(visibility)
                // The predicate and finish callbacks are rebuilt only when key or exit change, so
                // a6_2.a receives stable lambdas across recompositions.
                val keyInstanceChanged = impl.i(key)
                var rememberedPredicate = impl.O()
                if (keyInstanceChanged || rememberedPredicate === empty) {
                    rememberedPredicate = g_2(0, key)
                    impl.i0(rememberedPredicate)
                }
                val predicate = rememberedPredicate as Function1<Any?, Any?>
                val exitChanged = impl.g(exit)
                var rememberedFinish = impl.O()
                if (exitChanged || rememberedFinish === empty) {
                    rememberedFinish = h_2(0, exit)
                    impl.i0(rememberedFinish)
                }
                // The inner content is wrapped as a keyed composable lambda that casts Z to a
                // snapshot t_2 and passes it on with key, scope and c.
                a6_2.a(
                    transition, predicate, visibilityModifier, enter, exit,
                    rememberedFinish as Function2<Any?, Any?, Any?>,
                    q0.c_2.c(
                        -616195562, impl,
                        k_2(Z as androidx.compose.runtime.snapshots.t_2, key, scope, this.c, 0)
                    ),
                    impl, 12582912
                )
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val densityLocal: a3 = androidx.compose.ui.platform.n1_2.f
                val impl = composer as androidx.compose.runtime.q_2
                // Converts j0.p0_2.a to pixels using the density read from the composition local.
                val elevationPx = (impl.l(densityLocal) as h2.b_2).toPx_0680j_4(j0.p0_2.a) + 0.0f
                val insets = d as x.n1_2
                // a_2.a attaches the f_2(7, insets) lambda to the companion modifier, and u6_2.c
                // then extends the result.
                val paddedModifier = u6_2.c(androidx.compose.ui.a_2.a(modifierCompanion, f_2(7, insets)))
                val colors = e as cg_2
                val firstColor = colors.c
                val secondColor = colors.d
                val thirdColor = colors.e
                val textStyle = X as v1.k0_2
                val arrangement = x.j.e
                val alignment = x.j.a
                val secondContent = Y as Function2<Any?, Any?, Any?>
                val thirdContent = Z as q0.b_2
                androidx.compose.material3.u0_2.d(
                    paddedModifier, elevationPx, firstColor, secondColor, thirdColor, this.c, textStyle,
                    arrangement, alignment, secondContent, thirdContent, impl, 113246208, 3126
                )
            }
            2 -> {
                val composer = p1 as Composer
                val modifier = d as androidx.compose.ui.r_2
                val firstContent = e as q0.b_2
                val secondContent = X as q0.b_2
                val insets = Y as x.n1_2
                val colors = Z as cg_2
                // This branch ignores p2 and passes fixed flags computed by d_2.T(391).
                val changed = androidx.compose.runtime.d_2.T(391)
                androidx.compose.material3.u0_2.b(this.c, modifier, firstContent, secondContent, insets, colors, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val animationState = d as androidx.compose.animation.core.r0_2
                val state = e as androidx.compose.runtime.f1_2
                val scrollState = X as r2_2
                val layoutState = Y as x5_2
                // Before s7_2.a is called, a_2.b extends the modifier in Z with an e0 lambda built
                // from layoutState.h and layoutState.i.
                s7_2.a(
                    animationState, state, scrollState,
                    androidx.compose.ui.layout.a_2.b(
                        Z as androidx.compose.ui.r_2,
                        e0(7, layoutState.h, layoutState.i)
                    ),
                    this.c, composer, 48
                )
            }
        }
        return Unit
    }
}
