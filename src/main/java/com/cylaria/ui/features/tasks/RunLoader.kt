/*
 * Reads one agent run into UI state and clears the loading flag; a failed read sets the run to
 * null.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.runtime.MutableState
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunRepository

suspend fun RunLoader(repo: AgentRunRepository, runId: String, run: MutableState<AgentRun?>, loading: MutableState<Boolean>) {
    val r = repo.readRun(runId).getOrNull()
    run.value = r
    loading.value = false
}
