/*
 * Starts a usage-data load without blocking the caller. Invoking it marks loading, then launches a
 * coroutine in the given scope that builds a LoadUsageDataAction from the same state holders and
 * runs it once.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.chat.SettingsCallbacks
import app.chat.UsageSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshUsageAction(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val dao: SettingsCallbacks,
    private val startDate: MutableLongState,
    private val endDate: MutableLongState,
    private val summary: MutableState<UsageSummary?>,
    private val selectedPeriod: MutableState<BoolPrefEmitContinuation>,
    private val buckets: MutableState<List<Any?>>,
    private val modelSummaries: MutableState<List<Any?>>,
    private val allModels: MutableState<List<Any?>>,
) {
    operator fun invoke() {
        // Set before the launch so loading shows at once. The launched action clears it in its
        // finally block, even on failure or cancellation.
        isLoading.value = true
        scope.launch {
            LoadUsageDataAction(
                dao,
                startDate,
                endDate,
                summary,
                selectedPeriod,
                buckets,
                modelSummaries,
                allModels,
                isLoading,
            )()
        }
    }
}
