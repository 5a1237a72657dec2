/*
 * Watches the four summary inputs and saves them automatically once the user stops editing.
 * snapshotFlow re-reads the states whenever any of them changes. The first value is dropped,
 * bursts collapse under a 700 ms debounce and repeated lists are filtered out. Each list that gets
 * through goes to a new SummarySettingsSaver. collectLatest cancels a save still in progress when
 * a newer value arrives, and collectSettings keeps suspending until its coroutine is cancelled.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

internal class SummarySettingsSync(
    private val enableSummary: MutableState<Boolean>,
    private val summaryTokenThresholdInput: MutableState<String>,
    private val enableSummaryByMessageCount: MutableState<Boolean>,
    private val summaryMessageCountThresholdInput: MutableState<String>,
    private val configManager: ConfigManager,
    private val errorSaveFailed: String,
    private val errorSummaryThresholdRange: String,
    private val errorValidMessageCount: String,
    private val latestConfig: State<ModelConfig>,
    private val summaryError: MutableState<String?>,
) {
    suspend fun collectSettings() {
        androidx.compose.runtime.snapshotFlow {
            summaryInputs(
                enableSummary = enableSummary,
                tokenInput = summaryTokenThresholdInput,
                enableByCount = enableSummaryByMessageCount,
                countInput = summaryMessageCountThresholdInput,
            )
        }
            // Skip the initial state and save only once the input has settled.
            .drop(1)
            .debounce(700)
            .distinctUntilChanged()
            .collectLatest {
                // The saver takes the same states and reads their current values itself, so the
                // list only triggers the save.
                SummarySettingsSaver(configManager, errorSaveFailed, errorSummaryThresholdRange, errorValidMessageCount, latestConfig, enableSummary, summaryError, summaryTokenThresholdInput, summaryMessageCountThresholdInput, enableSummaryByMessageCount).invoke(it)
            }
    }

    companion object {
        /**
         * The result is a plain list, so distinctUntilChanged compares inputs by content: for
         * example, re-typing the same threshold yields an equal list and no save.
         */
        @JvmStatic
        fun summaryInputs(
            enableSummary: MutableState<Boolean>,
            tokenInput: MutableState<String>,
            enableByCount: MutableState<Boolean>,
            countInput: MutableState<String>,
        ) = listOf(
            enableSummary.value,
            tokenInput.value,
            enableByCount.value,
            countInput.value,
        )
    }
}
