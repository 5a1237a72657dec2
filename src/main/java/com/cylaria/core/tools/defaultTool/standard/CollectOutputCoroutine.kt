/*
 * Collects a command's output flow into the shared events list and completion flag through the
 * collector p0_2 builds, suspending until the flow ends.
 */
package com.cylaria.core.tools.defaultTool.standard

import androidx.compose.foundation.text.selection.p0_2
import com.cylaria.terminal.CommandExecutionEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

class CollectOutputCoroutine(
    private val outputFlow: Flow<CommandExecutionEvent>,
    private val events: MutableList<String>,
    private val hasCompleted: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        outputFlow.collect(p0_2(5, events, hasCompleted))
    }
}
