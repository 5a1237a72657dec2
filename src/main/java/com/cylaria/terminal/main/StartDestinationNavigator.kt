package com.cylaria.terminal.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Navigates to [startDestination] once it is set and differs from the current route,
 * popping the back stack up to and including "terminal_home".
 */
internal class StartDestinationNavigator(
    private val navController: NavController,
    private val startDestination: MutableState<String?>,
) {
    operator fun invoke() {
        val dest = startDestination.value
        // Does nothing until a destination is set.
        if (dest != null) {
            val currentRoute = navController.currentBackStackEntry?.destination?.route
            // Skipping when already there avoids pushing the same route again.
            if (currentRoute != dest) {
                navController.navigate(dest) {
                    // Inclusive, so "terminal_home" itself is removed and Back does not return to
                    // it.
                    popUpTo("terminal_home") { inclusive = true }
                }
            }
        }
    }

    companion object {
        /** The navigate options of [invoke]: pop up to "terminal_home", inclusive. */
        @JvmStatic
        fun configureNavigation(builder: NavOptionsBuilder) = builder.popUpTo("terminal_home", ::configurePopUpTo)

        @JvmStatic
        fun configurePopUpTo(builder: PopUpToBuilder) {
            builder.inclusive = true
        }
    }
}
