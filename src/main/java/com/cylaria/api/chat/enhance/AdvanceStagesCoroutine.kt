/*
 * Appends each streamed delta to the shared content, then moves a shared stage index through
 * consecutive stages whose matchers accept the accumulated text, reporting each stage's progress.
 */
package com.cylaria.api.chat.enhance

import com.cylaria.core.tools.ToolProgress
import kotlin.jvm.internal.Ref

internal class AdvanceStagesCoroutine(
    private val contentBuilder: StringBuilder,
    private val lastStageIndex: Ref.IntRef,
    private val stages: List<Stage>,
) {
    suspend operator fun invoke(delta: String) {
        contentBuilder.append(delta)
        val contentSoFar = contentBuilder.toString()
        // Move through consecutive stages as long as one of the next stage's matchers fires
        while (lastStageIndex.element + 1 < stages.size) {
            val candidate = stages[lastStageIndex.element + 1]
            // A stage without matchers can never be reached, so it blocks all later stages.
            if (candidate.matchers.isEmpty()) break
            val matched = candidate.matchers.any { matcher -> matcher(contentSoFar) }
            if (!matched) break
            // One delta can pass several stages when the text satisfies each in turn.
            lastStageIndex.element++
            ToolProgress.report("__SUMMARY__", candidate.progress, candidate.message)
        }
    }
}
