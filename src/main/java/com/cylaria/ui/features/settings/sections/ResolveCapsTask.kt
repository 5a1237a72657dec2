/*
 * Resolves a model's capabilities for the selected provider and writes them, with their source
 * label, into Compose state in two passes. The first pass resolves at once from what is already
 * available. The second calls ensureCatalog with the entered key, resolves again and keeps the new
 * result only when its source is "openrouter".
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import app.support.ModelNameParser
import com.cylaria.api.chat.llmprovider.OpenRouterCapabilitiesResolver
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ApiPreferences

class ResolveCapsTask(
    val context: Context,
    val modelNameInput: MutableState<String>,
    val selectedApiProvider: MutableState<ProviderType>,
    val resolvedCaps: MutableState<OpenRouterCapabilitiesResolver.ResolvedCaps>,
    val capsSourceLabel: MutableState<String>,
    val apiKeyInput: MutableState<String>,
) {
    suspend fun run() {
        val rawSelected = ModelNameParser.selectModel(
            0,
            modelNameInput.value
        )
        // Falls back to the raw input when selectModel yields a blank string.
        val model = rawSelected.isBlank().let {
            if (it) modelNameInput.value else rawSelected
        }

        resolvedCaps.value = OpenRouterCapabilitiesResolver.resolve(
            model,
            selectedApiProvider.value
        )
        capsSourceLabel.value = resolvedCaps.value.source

        // Refresh the catalog with the entered key, then recompute and
        // apply the result only if it comes from OpenRouter data.
        try {
            val providerKey = run {
                val raw = apiKeyInput.value
                // A blank key or the placeholder value is passed as null, so no real key goes to
                // ensureCatalog.
                if (raw.isBlank() || raw == ApiPreferences.placeholder()) null else raw
            }
            OpenRouterCapabilitiesResolver.ensureCatalog(
                context,
                providerKey
            )
        } catch (e: Exception) {
            // A failed catalog refresh skips the second resolve; the first-pass values stay in
            // state.
            return
        }
        try {
            val refreshed = OpenRouterCapabilitiesResolver.resolve(
                model,
                selectedApiProvider.value,
            )
            // Any other source leaves the first-pass result untouched.
            if (refreshed.source == "openrouter") {
                resolvedCaps.value = refreshed
                capsSourceLabel.value = refreshed.source
            }
        } catch (e: Exception) {
            // Keep the locally resolved capabilities
        }
    }
}
