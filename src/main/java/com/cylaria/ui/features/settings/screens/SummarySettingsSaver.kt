/*
 * Validates the summary settings typed into Compose state and writes them to ConfigManager for the
 * config currently held in latestConfig. Turning summary off saves only the flag and keeps the
 * stored thresholds. Turning it on needs a token threshold strictly between 0 and 1 and, when
 * counting by messages, a positive count. Validation errors and save failures go to summaryError,
 * which is cleared after a successful or unneeded save.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.SummarySettings

internal class SummarySettingsSaver(
    private val configManager: ConfigManager,
    private val errorSaveFailed: String,
    private val errorSummaryThresholdRange: String,
    private val errorValidMessageCount: String,
    private val latestConfig: State<ModelConfig>,
    private val enableSummary: MutableState<Boolean>,
    private val summaryError: MutableState<String?>,
    private val summaryTokenThresholdInput: MutableState<String>,
    private val summaryMessageCountThresholdInput: MutableState<String>,
    private val enableSummaryByMessageCount: MutableState<Boolean>,
) {
    /**
     * Reads every input from the states, not from raw.
     */
    suspend fun invoke(raw: List<Any>) {
        val config = latestConfig.value
        if (!enableSummary.value) {
            // Summary is already off in the stored config, so there is nothing to write, and
            // summaryError is left as it was.
            if (!config.enableSummary) {
                return
            }
            try {
                configManager.updateSummarySettings(
                    config.id,
                    SummarySettings(
                        summaryTokenThreshold = config.summaryTokenThreshold,
                        enableSummary = false,
                        enableSummaryByMessageCount = config.enableSummaryByMessageCount,
                        summaryMessageCountThreshold = config.summaryMessageCountThreshold,
                    ),
                )
            } catch (e: Exception) {
                // The exception's own message wins, and errorSaveFailed is used only when it is
                // null.
                summaryError.value = e.message ?: errorSaveFailed
                return
            }
            summaryError.value = null
            return
        }
        val tokenThreshold = summaryTokenThresholdInput.value.toFloatOrNull()
        val messageCount = summaryMessageCountThresholdInput.value.toIntOrNull()
        // Both bounds are exclusive: "0.5" passes, while "0", "1" and "abc" (null after parsing)
        // are rejected.
        if (tokenThreshold == null || tokenThreshold <= 0f || tokenThreshold >= 1f) {
            summaryError.value = errorSummaryThresholdRange
            return
        }
        // The count is checked only when counting by messages, so a bad count input is ignored
        // otherwise.
        if (enableSummaryByMessageCount.value && (messageCount == null || messageCount <= 0)) {
            summaryError.value = errorValidMessageCount
            return
        }
        // When counting is off, the stored count is kept, so a half-typed count never reaches
        // storage.
        val normalizedMessageCount = if (enableSummaryByMessageCount.value) {
            messageCount ?: config.summaryMessageCountThreshold
        } else {
            config.summaryMessageCountThreshold
        }
        // If nothing differs from the stored config, the write is skipped but any earlier error is
        // still cleared.
        if (config.enableSummary == enableSummary.value &&
            config.summaryTokenThreshold == tokenThreshold &&
            config.enableSummaryByMessageCount == enableSummaryByMessageCount.value &&
            config.summaryMessageCountThreshold == normalizedMessageCount
        ) {
            summaryError.value = null
            return
        }
        try {
            configManager.updateSummarySettings(
                config.id,
                SummarySettings(
                    summaryTokenThreshold = tokenThreshold,
                    enableSummary = enableSummary.value,
                    enableSummaryByMessageCount = enableSummaryByMessageCount.value,
                    summaryMessageCountThreshold = normalizedMessageCount,
                ),
            )
        } catch (e: Exception) {
            summaryError.value = e.message ?: errorSaveFailed
            return
        }
        summaryError.value = null
    }
}
