/*
 * Watches the Compose state holders of the API settings form and auto-saves a combined draft once
 * edits settle. invoke reads all nine inputs inside a snapshotFlow, so a change to any one of them
 * yields a new ApiAutoSaveState. The flow drops the first snapshot, waits 700 ms of quiet, skips a
 * draft equal to the last one, and hands the rest to saveApiSettings with the shared
 * configManager, config and resolvedCaps. Save failures other than cancellation go to
 * showNotification. invoke keeps collecting until its coroutine is cancelled.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.cylaria.R
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

class ApiSettingsObserver(
    private val apiEndpointInput: MutableState<String>,
    private val apiKeyInput: MutableState<String>,
    private val modelNameInput: MutableState<String>,
    private val selectedApiProvider: MutableState<ProviderType>,
    private val mnnForwardTypeInput: MutableState<Int>,
    private val mnnThreadCountInput: MutableState<String>,
    private val llamaThreadCountInput: MutableState<String>,
    private val llamaContextSizeInput: MutableState<String>,
    private val enableGoogleSearchInput: MutableState<Boolean>,
    private val showNotification: (String) -> Unit,
    private val context: Context,
    private val configManager: ConfigManager,
    private val config: ModelConfig,
    private val resolvedCaps: MutableState<SuspendableFunction?>
) {
    companion object {
        @JvmStatic
        fun createSettingsDraft(
            apiEndpointInput: MutableState<String>,
            apiKeyInput: MutableState<String>,
            modelNameInput: MutableState<String>,
            selectedApiProvider: MutableState<ProviderType>,
            mnnForwardTypeInput: MutableState<Int>,
            mnnThreadCountInput: MutableState<String>,
            llamaThreadCountInput: MutableState<String>,
            llamaContextSizeInput: MutableState<String>,
            enableGoogleSearchInput: MutableState<Boolean>
        ): ApiAutoSaveState {
            // Numeric text that is empty or not an integer falls back to a default. For example, a
            // blank or "abc" thread count gives 4, and a blank context size gives 4096.
            return ApiAutoSaveState(
                apiEndpoint = apiEndpointInput.value,
                apiKey = apiKeyInput.value,
                modelName = modelNameInput.value,
                provider = selectedApiProvider.value,
                mnnForwardType = mnnForwardTypeInput.value,
                mnnThreadCount = mnnThreadCountInput.value.toIntOrNull() ?: 4,
                llamaThreadCount = llamaThreadCountInput.value.toIntOrNull() ?: 4,
                llamaContextSize = llamaContextSizeInput.value.toIntOrNull() ?: 4096,
                enableGoogleSearch = enableGoogleSearchInput.value
            )
        }
    }

    /**
     * collectLatest cancels a save still in progress when a newer draft arrives and restarts with
     * that draft.
     */
    suspend operator fun invoke() {
        // Auto-save once edits settle; the initial snapshot is skipped.
        snapshotFlow { createSettingsDraft(apiEndpointInput, apiKeyInput, modelNameInput, selectedApiProvider, mnnForwardTypeInput, mnnThreadCountInput, llamaThreadCountInput, llamaContextSizeInput, enableGoogleSearchInput) }
            .drop(1)
            .debounce(700)
            .distinctUntilChanged()
            .collectLatest { settings ->
                try {
                    saveApiSettings(configManager, config, resolvedCaps, settings)
                } catch (e: CancellationException) {
                    // Rethrown so that collectLatest can cancel a stale save and the caller's
                    // scope can stop the collection. Without it, the Exception branch would report
                    // the cancellation as a save failure.
                    throw e
                } catch (e: Exception) {
                    // Uses the exception's message, or the auto_save_failed string when the
                    // message is null.
                    showNotification(e.message ?: context.getString(R.string.auto_save_failed))
                }
            }
    }
}
