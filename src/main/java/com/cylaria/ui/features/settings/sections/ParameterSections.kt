package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.settings.screens.setFlag

/** The model-parameter sections' shared helpers (Java callers reach them as ParameterSectionsKt.x). */
object ParameterSectionsKt {
    /** Sets a section's boolean flag (a dialog shown, a menu open). */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) = state.setFlag(value)

    /** Saves the key pool switch and keys of [config]; see the sections' [launchPoolTest]. */
    @JvmStatic
    fun launchPoolTest(
        context: android.content.Context,
        useApiKeyPool: MutableState<Boolean>,
        apiKeyPool: MutableState<List<com.cylaria.data.model.ApiKeyEntry>>,
        config: com.cylaria.data.model.ModelConfig,
        configManager: com.cylaria.data.preferences.ConfigManager,
        scope: kotlinx.coroutines.CoroutineScope,
        showNotification: (String) -> Unit,
    ) = com.cylaria.ui.features.settings.sections.launchPoolTest(context, useApiKeyPool, apiKeyPool, config, configManager, scope, showNotification)
}
