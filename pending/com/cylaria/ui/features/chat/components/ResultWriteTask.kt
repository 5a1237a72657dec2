/*
 * Dispatches one argument to one of many target callables, with the choice fixed by an integer
 * kind at construction. For the list-based kinds the argument must be a Number, which is truncated
 * with toInt and used to pick an element of items that is then handed to target. The remaining
 * kinds treat the argument, target and items as specific objects for offsets, layout coordinates,
 * navigation options or view insets. Each call stands alone: the only state touched is what the
 * targets and MutableState holders already own.
 */
package com.cylaria.ui.features.chat.components

import android.view.View
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.agents.genui.GenUiLambda3
import com.cylaria.ui.features.chat.webview.workspace.process.SelectorLambda
import com.cylaria.ui.features.packages.screens.ToolArgumentMapper
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdaDispatcher
import com.cylaria.ui.features.settings.components.SettingsComposables
import com.cylaria.ui.features.settings.sections.LambdaDispatcher

/**
 * One-argument callback selected by [kind]: most kinds pass the list element at the given index
 * to the wrapped item lambda, the rest run animation, layout, navigation or insets callbacks.
 */
class ResultWriteTask(private val kind: Int, private val target: Any, private val items: Any) : (Any?) -> Any? {
    /**
     * Every kind casts its inputs unchecked, so a wrong argument type throws ClassCastException,
     * and an index outside items throws IndexOutOfBoundsException before target runs.
     */
    override fun invoke(index: Any?): Any? {
        when (kind) {
            0 -> return (target as GenUiLambda3).invoke((items as List<Any>)[(index as Number).toInt()])
            1 -> {
                val i = (index as Number).toInt()
                // Unlike kind 0, the index is passed along with the element: index 2 calls
                // target(2, items[2]).
                return (target as ChatComponentContent).invoke(i, (items as List<Any>)[i])
            }
            // These nine kinds behave identically here; only the target they were built with
            // differs.
            2, 3, 4, 5, 7, 8, 9, 10, 11 -> return (target as SelectorLambda).invoke((items as List<Any>)[(index as Number).toInt()])
            6 -> return (target as ToolArgumentMapper).invoke((items as List<Any>)[(index as Number).toInt()])
            12, 13 -> {
                val i = (index as Number).toInt()
                // Same two-argument form as kind 1, passing both the index and its element.
                return (target as SettingsComposables).invoke(i, (items as List<Any>)[i])
            }
            14, 15, 16, 17, 18 -> return (target as SkillLambdaDispatcher).invoke((items as List<Any>)[(index as Number).toInt()])
            19 -> return (target as LambdaDispatcher).invoke((items as List<Any>)[(index as Number).toInt()])
            20 -> {
                // Drags by the distance between the animated value and the current offset.
                val animation = index as androidx.compose.animation.core.e_2<*, *>
                (target as androidx.compose.foundation.gestures.r0_2)
                    .a((animation.d() as Number).toFloat() - ((items as me.saket.swipe.p_2).a.value as Number).toFloat())
                return Unit
            }
            21 -> {
                val coordinates = index as m1.r_2
                (target as MutableState<Any?>).value = x0.b_2(coordinates.K(0L))
                (items as MutableState<Any?>).value = h2.k_2(coordinates.getSize_YbymL2g())
                return Unit
            }
            22 -> {
                val navOptions = index as t4.b0_2
                val controller = items as t4.x_2
                val builder = navOptions.a
                // Both builder fields are reset to 0 on every call, before the destination check
                // can return early.
                builder.e = 0
                builder.f = 0
                val destination = target as t4.s_2
                // Only graph destinations get pop-up options; any other destination leaves
                // navOptions unchanged apart from the reset above.
                if (destination is t4.u_2) {
                    val i = ac.q_2.d(destination).iterator()
                    while (i.hasNext()) {
                        val currentDestination = i.next() as t4.s_2
                        // When entry is null, backStackDest is null and never equals a
                        // destination, so the loop runs on to the graph lookup.
                        val entry = controller.g.m() as t4.h_2?
                        val backStackDest = entry?.b?.b
                        // Already in the back stack's graph: leave the pop-up target unset.
                        if (currentDestination == backStackDest) {
                            return Unit
                        }
                    }
                    // Reaching this point needs a graph set on the controller; without one the
                    // exception aborts the call.
                    val graph = controller.c ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                    navOptions.d = (ml.o_2.m(ml.o_2.k(graph.l(graph.O0, true), t4.b_2.N0)) as t4.s_2).X
                    navOptions.f = false
                    navOptions.g = true
                }
                return Unit
            }
            23 -> {
                val owner = target as x.o1_2
                val v = items as View
                val listener = owner.u
                // Only the first user registers the insets listeners on the view.
                if (owner.t == 0) {
                    androidx.core.view.h0.m(v, listener)
                    if (v.isAttachedToWindow) {
                        v.requestApplyInsets()
                    }
                    v.addOnAttachStateChangeListener(listener)
                    androidx.core.view.p0_2.n(v, listener)
                }
                // The counter grows on every call, including the first, so the listeners are
                // registered only while it is still 0.
                owner.t++
                return androidx.compose.animation.core.n0_2(15, owner, v)
            }
            24 -> {
                m1.s0_2.j(index as m1.s0_2, target as m1.t0_2, 0, 0, (items as y0.p_2).S0, 4)
                return Unit
            }
            else -> {
                // Any kind above 24, or a negative one, lands here and reads f1 instead of S0 from
                // items.
                m1.s0_2.j(index as m1.s0_2, target as m1.t0_2, 0, 0, (items as y0.t0_2).f1, 4)
                return Unit
            }
        }
    }
}
