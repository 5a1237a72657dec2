/*
 * Updates the region-warning flag and the endpoint field for the selected provider. For hosted
 * providers it asks RegionUtils whether the device is in an overseas region, copies the answer
 * into showRegionWarning, and notifies when it is true. It then resets or keeps apiEndpointInput
 * using defaultEndpointFor.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.ProviderType
import com.cylaria.util.AppLog
import com.cylaria.util.RegionUtils

class RegionWarningChecker(
    private val context: Context,
    private val showNotification: (String) -> Unit,
    private val selectedApiProvider: MutableState<ProviderType>,
    private val showRegionWarning: MutableState<Boolean>,
    private val apiEndpointInput: MutableState<String>
) {
    suspend operator fun invoke() {
        AppLog.debug("ModelApiSettingsSection", "API")
        // The nine providers listed here are the only ones that get the region check.
        if (selectedApiProvider.value in listOf(ProviderType.OPENAI, ProviderType.OPENAI_RESPONSES, ProviderType.OPENAI_GENERIC, ProviderType.GOOGLE, ProviderType.GEMINI_GENERIC, ProviderType.ANTHROPIC, ProviderType.ANTHROPIC_GENERIC, ProviderType.MISTRAL, ProviderType.NOUS)) {
            val isOverseas = RegionUtils.isOverseasRegion(context)
            showRegionWarning.value = isOverseas
            if (isOverseas) {
                AppLog.debug("ModelApiSettingsSection", "toatmediumlarge")
                showNotification(context.getString(R.string.overseas_provider_warning))
            } else {
                AppLog.debug("ModelApiSettingsSection", "toatouter")
            }
        } else {
            // Every other provider clears any warning left by an earlier selection.
            showRegionWarning.value = false
        }
        // Providers with custom endpoints keep a user-entered endpoint unless it is empty or a built-in default.
        if (selectedApiProvider.value !in listOf(ProviderType.OPENAI_GENERIC, ProviderType.OTHER, ProviderType.GEMINI_GENERIC, ProviderType.ANTHROPIC_GENERIC, ProviderType.OPENAI_RESPONSES)) {
            // Fixed-endpoint providers always get their default, which replaces whatever the field
            // held.
            apiEndpointInput.value = defaultEndpointFor(selectedApiProvider.value)
        } else if (apiEndpointInput.value.isEmpty() || ProviderType.values().any { defaultEndpointFor(it) == apiEndpointInput.value }) {
            apiEndpointInput.value = defaultEndpointFor(selectedApiProvider.value)
        }
    }
}
