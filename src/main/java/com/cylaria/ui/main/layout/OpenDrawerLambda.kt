package com.cylaria.ui.main.layout

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

internal class OpenDrawerLambda(private val drawerState: DrawerState) {
    /**
     * Only calls close() on the stored state; the scope is ignored.
     */
    suspend fun invoke(scope: CoroutineScope) {
    drawerState.close()
    }

    suspend operator fun invoke() {
        drawerState.close()
    }
}
