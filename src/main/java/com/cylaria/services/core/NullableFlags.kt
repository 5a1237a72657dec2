package com.cylaria.services.core

import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager

/**
 * The chat state's flags are nullable (ChatStateHolder); its toggles negate them, with null counted
 * as off, as the holder's own flip does.
 */
internal operator fun Boolean?.not(): Boolean = this != true

/** The config of the chat mode's model; a null mode has none. */
internal suspend fun ConfigManager.getModelConfig(configId: String?): ModelConfig? =
    configId?.let { getModelConfig(it) }
