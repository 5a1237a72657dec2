/*
 * Replaces the run's transcript with the given role and text pairs, storing a copy of the run read
 * from the shared Ref.
 */
package com.cylaria.core.agentrun

import kotlin.jvm.internal.Ref

class RunInputUpdater(
    private val repository: AgentRunRepository,
    private val run: Ref.ObjectRef<AgentRun>
) {
    suspend operator fun invoke(list: List<Pair<String, String>>) {
        val entries = list.map { TranscriptEntry(it.first, it.second) }
        repository.updateRun(run.element.copy(transcript = entries))
    }
}
