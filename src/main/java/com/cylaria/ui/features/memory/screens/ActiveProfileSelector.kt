package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the selected profile ID to the currently active profile ID.
 */
class ActiveProfileSelector(
    private val activeProfileId: State<*>,
    private val selectedProfileId: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Copies the value once, null included. Later changes to the active ID are not followed.
        selectedProfileId.value = activeProfileId.value as String?
    }
}
