/*
 * Fills the usage screen's state holders from database queries over the current date range. Each
 * run fetches a summary, the period's buckets, per-model summaries and the model list, in that
 * order. Each result is written to its holder as soon as it arrives, so observers may see a partly
 * updated screen.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.room.util.performSuspending
import app.chat.DateRangeQuery
import app.chat.SettingsCallbacks
import app.chat.UsageDatabase
import app.chat.UsageModelsQuery
import app.chat.UsageSummary
import kotlinx.coroutines.CancellationException

class LoadUsageDataAction(
    private val dao: SettingsCallbacks,
    private val startDate: MutableLongState,
    private val endDate: MutableLongState,
    private val summary: MutableState<UsageSummary?>,
    private val selectedPeriod: MutableState<BoolPrefEmitContinuation>,
    private val buckets: MutableState<List<Any?>>,
    private val modelSummaries: MutableState<List<Any?>>,
    private val allModels: MutableState<List<Any?>>,
    private val isLoading: MutableState<Boolean>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // A failure stops the remaining queries; cancellation is passed on. isLoading clears in
        // both cases.
        try {
            // The summary query always uses code 5, whatever period is selected.
            summary.value = query(5) as UsageSummary?
            val kind = when (selectedPeriod.value) {
                BoolPrefEmitContinuation.TODAY -> 0
                BoolPrefEmitContinuation.THREE_DAYS -> 7
                BoolPrefEmitContinuation.SEVEN_DAYS -> 4
                BoolPrefEmitContinuation.THIRTY_DAYS -> 1
                BoolPrefEmitContinuation.THREE_MONTHS -> 6
                BoolPrefEmitContinuation.SIX_MONTHS -> 3
            }
            buckets.value = query(kind) as List<Any?>
            modelSummaries.value = query(2) as List<Any?>
            allModels.value = performSuspending(
                (dao as UsageDatabase).database,
                true,
                false,
                UsageModelsQuery(),
            ) as List<Any?>
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // A failed load keeps the values already set; loading ends either way.
        } finally {
            isLoading.value = false
        }
    }

    /**
     * Reads startDate and endDate on each call, so a range change during a run affects only the
     * queries not yet started. If dao is not a UsageDatabase, the cast throws here and the catch
     * ends the run.
     */
    private suspend fun query(granularity: Int): Any? = performSuspending(
        (dao as UsageDatabase).database,
        true,
        false,
        DateRangeQuery(startDate.longValue, endDate.longValue, granularity),
    )
}
