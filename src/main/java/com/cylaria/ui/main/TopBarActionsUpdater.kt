package com.cylaria.ui.main

import androidx.compose.runtime.MutableState
import app.nav.screens.ResourceLabel
import app.nav.screens.TokenConfig
import androidx.compose.runtime.Composable
import app.nav.screens.TokenRoot

class TopBarActionsUpdater(
    private val currentScreen: MutableState<ResourceLabel>,
    private val topBarActions: MutableState<@Composable () -> Unit>,
) {
    fun run() {
        // TokenRoot and TokenConfig keep the actions they set themselves. Every other screen
        // is reset to the defaults.
        if (
            currentScreen.value !is TokenRoot &&
            currentScreen.value !is TokenConfig
        ) {
            topBarActions.value = MainTopBarDefaults.defaultActions
        }
    }
}

/** The top-bar actions of a screen that sets none: none. */
object MainTopBarDefaults {
    val defaultActions: @Composable () -> Unit = {}
}
