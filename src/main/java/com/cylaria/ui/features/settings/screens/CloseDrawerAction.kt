/*
 * Closes a DrawerState from a coroutine, either launched with a CoroutineScope argument or called
 * directly; both forms suspend until drawerState.close() returns.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

class CloseDrawerAction(
    private val drawerState: DrawerState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }

    suspend operator fun invoke() {
        drawerState.close()
    }
}
