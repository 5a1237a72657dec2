/*
 * Starts three coroutines in the given scope, each feeding one change stream (bots, approvals,
 * agent runs) into a ReloadCollector, so any event bumps one shared reload counter.
 */
package com.cylaria.ui.features.tasks

import android.content.Context
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.approvals.ApprovalStore
import com.cylaria.core.bots.BotStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal suspend fun launchReloads(
    scope: CoroutineScope,
    repository: BotStore,
    reloadSignal: MutableStateFlow<Int>,
    approvalRepository: ApprovalStore,
    context: Context
) {
    // Each launch returns at once and its collection runs until the scope is cancelled, so this
    // function does not wait for events.
    scope.launch {
        repository.changes.collect(ReloadCollector(reloadSignal, 0))
    }
    scope.launch {
        approvalRepository.updates.collect(ReloadCollector(reloadSignal, 1))
    }
    scope.launch {
        AgentRunRepository.Companion.getInstance(context).sharedRunUpdates
            .collect(ReloadCollector(reloadSignal, 2))
    }
}
