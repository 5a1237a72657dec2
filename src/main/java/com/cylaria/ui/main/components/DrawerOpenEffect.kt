/*
 * Suspends until the given drawer state finishes opening, as a coroutine step.
 */
package com.cylaria.ui.main.components

import androidx.compose.material3.DrawerState

/**
 * Drawer effects
 */
suspend fun drawerOpenEffect(drawerState: DrawerState) {
    drawerState.open()
}
