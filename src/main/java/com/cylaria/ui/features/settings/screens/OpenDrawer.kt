package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.DrawerState

/**
 * Suspending, so callers must run it inside a coroutine scope.
 */
suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}

/** Suspend action that opens the drawer through [openDrawer]. */
class OpenDrawer(private val drawerState: DrawerState) {
    suspend operator fun invoke() {
        openDrawer(drawerState)
    }
}
