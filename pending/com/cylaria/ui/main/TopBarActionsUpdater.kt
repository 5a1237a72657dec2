package com.cylaria.ui.main

import androidx.compose.runtime.MutableState
import app.nav.screens.ResourceLabel
import app.nav.screens.TokenConfigScreen
import app.nav.screens.TokenRoot

class TopBarActionsUpdater(
    private val currentScreen: MutableState<ResourceLabel>,
    private val topBarActions: MutableState<Any?>,
) {
    fun run() {
        // TokenRoot and TokenConfigScreen keep the actions they set themselves. Every other screen
        // is reset to the defaults.
        if (
            currentScreen.value !is TokenRoot &&
            currentScreen.value !is TokenConfigScreen
        ) {
            topBarActions.value = MainTopBarDefaults.defaultActions
        }
    }
}
