/*
 * Runs the output collection under a time limit, so a flow that never ends cannot hold the caller
 * past timeoutMs.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.terminal.CommandExecutionEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeout

class OutputWaitCoroutine(
    private val timeoutMs: Long,
    private val outputFlow: Flow<CommandExecutionEvent>,
    private val events: MutableList<String>,
    private val hasCompleted: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        // On expiry withTimeout throws, but events already collected stay in the caller's list.
        withTimeout(timeoutMs) {
            CollectOutputCoroutine(outputFlow, events, hasCompleted).invoke()
        }
    }
}
