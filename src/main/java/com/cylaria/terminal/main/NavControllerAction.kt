package com.cylaria.terminal.main

import androidx.navigation.NavController

/**
 * The terminal home's buttons (TerminalHomeRoute): mode 1 opens the setup route, mode 2 the
 * settings route; mode 0 is the settings route's back (TerminalPanelContent).
 */
class NavControllerAction(private val navController: NavController, private val mode: Int) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            navController.popBackStack()
            return
        }
        navController.navigate(if (mode == 1) "setup" else "settings")
    }
}
