package com.cylaria.core.agents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Tracks running subagents in memory; the map starts empty. */
object RunningSubagentRegistry {

    val runningSubagentsState = MutableStateFlow<Map<String, RunningSubagent>>(emptyMap())

    /**
     * Read-only view for collectors; updates go through runningSubagentsState.
     */
    val runningSubagents: StateFlow<Map<String, RunningSubagent>> =
            runningSubagentsState.asStateFlow()

    /** Drops every entry whose run id is [runId]. */
    fun removeRun(runId: String) {
        // Matches on each value's runId, not the map key; if nothing matches, the new map equals
        // the old one and collectors see no emission.
        runningSubagentsState.value = runningSubagentsState.value.filterValues { it.runId != runId }
    }
}
