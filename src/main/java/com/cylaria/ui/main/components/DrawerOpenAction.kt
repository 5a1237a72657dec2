package com.cylaria.ui.main.components

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine action that runs the suspending drawer state change
 * @property drawerState State of the Drawer that is changed
 */
class DrawerOpenAction(
    private val drawerState: DrawerState
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the drawer state change has finished
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }
}
