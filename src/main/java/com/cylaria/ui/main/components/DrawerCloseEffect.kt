/*
 * Suspends until the given drawer state finishes closing, as a coroutine step.
 */
package com.cylaria.ui.main.components

import androidx.compose.material3.DrawerState

suspend fun drawerCloseEffect(drawerState: DrawerState) {
    drawerState.close()
}
