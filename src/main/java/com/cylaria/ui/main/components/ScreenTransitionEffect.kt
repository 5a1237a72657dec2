/*
 * Drops a screen's cached entry when navigating back away from it, then records the current
 * screen.
 */
package com.cylaria.ui.main.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.nav.screens.ResourceLabel

/**
 * Screen transition effect for cache management
 */
suspend fun screenTransitionEffect(

    previousScreenState  : MutableState<ResourceLabel?>,
    isNavigatingBack     : Boolean,
    currentScreenKey     : String,
    screenCache          : SnapshotStateMap<String, Any>,
    currentScreen        : ResourceLabel

) {

    previousScreenState.value?.let { oldScreen ->
        val oldScreenKey = oldScreen.toString()
        // For example, with previous A, current B and going back, A's entry is removed; going
        // forward keeps it.
        if (isNavigatingBack && oldScreenKey != currentScreenKey) {
            screenCache.remove(oldScreenKey)
        }
    }
    previousScreenState.value = currentScreen
}
