package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Invoking assigns the stored environment string to currentEnvironment, so Compose readers of that
 * state see the new value.
 */
class WorkspaceEnvironmentSetter(private val environment: String, private val currentEnvironment: MutableState<String>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        currentEnvironment.value = environment
    }
}
