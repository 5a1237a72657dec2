package com.cylaria.terminal.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.ui.TerminalScreens
import com.cylaria.ui.features.memory.screens.MemoryScreenGestures
import androidx.navigation.NavController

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
            val navController = this.navController as NavController
            val content: @Composable () -> Unit = {
                // An action is rebuilt only when navController changes; otherwise the remembered
                // instance is reused.
                val onFirst = remember(navController) { NavControllerAction(navController, 1) }
                // Mode 2 of NavControllerAction sits in its own slot, so the two callbacks never
                // share a stored value.
                val onSecond = remember(navController) { NavControllerAction(navController, 2) }
                TerminalScreens.homeScreen(terminal, onFirst, onSecond)
            }
            // p3 is the composer of the route's content, p4 its change flags.
            (content as (Composer, Int) -> Unit)(p3 as Composer, 0)
            Unit
        }

        else -> MemoryScreenGestures.onTransform(
            this.terminal as MutableState<*>,
            this.navController as MutableState<*>,
            p1 as Offset,
            p2 as Offset,
            p3 as Float,
            p4 as Float
        )
    }
}
