package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Only ever sets the flag to true. When no model matches, hasDefaultKey keeps whatever value it
 * had, so the caller must reset it beforehand.
 */
class ModelDefaultKeyChecker(
    private val modelConfigManager: ConfigManager,
    private val hasDefaultKey: BooleanRef,
) {
    /**
     * Sets [hasDefaultKey] when any configured model uses the default key
     * with a provider other than the Kilo gateway, stopping at the first match.
     */
    suspend operator fun invoke() {
        // first() takes one snapshot of the key list and of each config, so later changes are not
        // seen.
        modelConfigManager.getModelKeys().first().forEach { key ->
            val config: ModelConfig = modelConfigManager.getModelConfigFlow(key).first()
            if (config.modelKey == ApiPreferences.defaultKey() && config.provider != ProviderType.KILO_GATEWAY) {
                hasDefaultKey.element = true
                return
            }
        }
    }
}
