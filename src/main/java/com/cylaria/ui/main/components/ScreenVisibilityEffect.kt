/*
 * Sets the visibility state from whether this screen is current.
 */
package com.cylaria.ui.main.components

import androidx.compose.runtime.MutableState

/**
 * Screen visibility effect
 */
suspend fun screenVisibilityEffect(
    isCurrentScreen: Boolean,
    visibility : MutableState<PluginStateProvider>
) {
    // Any non-current screen becomes HIDDEN.
    visibility.value = if (isCurrentScreen) PluginStateProvider.VISIBLE else PluginStateProvider.HIDDEN
}
