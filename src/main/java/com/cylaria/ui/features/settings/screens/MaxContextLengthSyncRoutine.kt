/*
 * Copies the configured maximum context length into a text input state as formatted text.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfig
import kotlinx.coroutines.CoroutineScope

class MaxContextLengthSyncRoutine(
    private val config: ModelConfig,
    private val maxContextLengthInput: MutableState<String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This is a one-time copy; later changes to the config reach the input only if this
        // routine runs again.
        maxContextLengthInput.value = formatNumberForInput(config.maxContextLength)
    }
}
