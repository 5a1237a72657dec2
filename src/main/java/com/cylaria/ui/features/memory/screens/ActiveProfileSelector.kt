package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState as f1_2
import androidx.compose.runtime.State as z2_2
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the selected profile ID to the currently active profile ID.
 */
class ActiveProfileSelector(
    private val activeProfileId: z2_2<*>,
    private val selectedProfileId: f1_2<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Copies the value once, null included. Later changes to the active ID are not followed.
        selectedProfileId.value = activeProfileId.value as String?
    }
}
