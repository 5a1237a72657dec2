package com.cylaria.terminal.main

import androidx.compose.runtime.f1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.ui.TerminalScreens
import com.cylaria.ui.features.memory.screens.MemoryScreenGestures
import t4.x_2

/**
 * Mode 0 renders the terminal home route; the other modes handle a transform gesture
 * with the two states held in the fields.
 */
@Suppress("UNCHECKED_CAST")
class TerminalHomeRoute(
    @JvmField val mode: Int,
    @JvmField val terminal: Any?,
    @JvmField val navController: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Mode 0 returns Unit. Other modes return whatever onTransform returns, and all four fields
     * and arguments must have the cast types.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (mode) {
        0 -> {
            val terminal = this.terminal as TerminalEnvironment
            val navController = this.navController as x_2
            val composer = p3 as q_2
            composer.Z(5004770)
            // An action is rebuilt only when navController reports a change or the slot still
            // holds l_2.a. Otherwise the stored instance is reused.
            val firstChanged = composer.i(navController)
            var firstAction = composer.O()
            val empty = l_2.a
            if (firstChanged || firstAction === empty) {
                firstAction = NavControllerAction(navController, 1)
                composer.i0(firstAction)
            }
            val onFirst = firstAction as () -> Unit
            composer.r(false)
            composer.Z(5004770)
            val secondChanged = composer.i(navController)
            var secondAction = composer.O()
            if (secondChanged || secondAction === empty) {
                // Mode 2 of NavControllerAction sits in its own slot, so the two callbacks never
                // share a stored value.
                secondAction = NavControllerAction(navController, 2)
                composer.i0(secondAction)
            }
            val onSecond = secondAction as () -> Unit
            composer.r(false)
            TerminalScreens.homeScreen(terminal, onFirst, onSecond, composer, 0)
            Unit
        }

        else -> MemoryScreenGestures.onTransform(
            this.terminal as f1_2,
            this.navController as f1_2,
            p1 as x0.b_2,
            p2 as x0.b_2,
            p3 as Float,
            p4 as Float
        )
    }
}
