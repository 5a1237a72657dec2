/*
 * Drains a terminal command's event flow into holders shared with TerminalCommandTool: output
 * chunks are appended to events and a completion event sets hasCompleted. collect returns only
 * when the flow ends, so the caller wraps it in withTimeout.
 */
package com.cylaria.core.tools.defaultTool.standard

// =========================================================================
// 内部辅助工具
// =========================================================================

internal class OutputCollector(
    private val outputFlow: kotlinx.coroutines.flow.Flow<com.cylaria.terminal.CommandExecutionEvent>,
    private val events: MutableList<String>,
    private val exitCode: kotlin.jvm.internal.Ref.IntRef,
    private val hasCompleted: kotlin.jvm.internal.Ref.BooleanRef
) {
    suspend operator fun invoke() {
        outputFlow.collect {
            // The terminal's events carry no exit code, so exitCode keeps its 0 on completion.
            if (it.isCompleted) {
                hasCompleted.element = true
            } else {
                events.add(it.outputChunk)
            }
        }
    }

}
