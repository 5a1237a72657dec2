package com.cylaria.terminal.main

import androidx.navigation.NavController

/**
 * The terminal home's buttons (TerminalHomeRoute): mode 1 opens the setup route, any other mode
 * the settings route.
 */
class NavControllerAction(private val navController: NavController, private val mode: Int) : () -> Unit {
    override fun invoke() {
        navController.navigate(if (mode == 1) "setup" else "settings")
    }
}
