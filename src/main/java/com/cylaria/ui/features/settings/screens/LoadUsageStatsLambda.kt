/*
 * Clears usage statistics by deleting every row of token_usage_records through Room. It then
 * resets the summary to zeros and empties the bucket, per-model and model-name lists, so the
 * screen matches the empty table.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import app.chat.SettingsCallbacks
import app.chat.UsageDatabase
import app.chat.UsageSummary
import app.chat.ProviderModelSummary as ModelUsageSummary

/** Clears the stored usage records and resets the displayed statistics. */
class LoadUsageStatsLambda(
    private val dao: SettingsCallbacks,
    private val summaryState: MutableState<UsageSummary>,
    private val bucketsState: MutableState<List<com.cylaria.data.db.dao.UsageBucketEntry>>,
    private val modelSummariesState: MutableState<List<ModelUsageSummary>>,
    private val allModelsState: MutableState<List<String>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless dao is a UsageDatabase.
        val db = (dao as UsageDatabase).database
        // These arguments ask for a writable connection inside a transaction.
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM token_usage_records")
            try {
                statement.step()
            } finally {
                // Closing the statement in finally releases it even if step throws.
                statement.close()
            }
        }
        // This runs only after the delete returns; if the delete throws, the displayed values stay
        // as they were.
        summaryState.value = UsageSummary(0, 0, 0, 0)
        bucketsState.value = emptyList()
        modelSummariesState.value = emptyList()
        allModelsState.value = emptyList()
    }
}
