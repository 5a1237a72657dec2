package com.cylaria.core.tools

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Progress of the tool that is running now, for the chat screen's progress bar. Tools report
 * through [update]; the chat clears it with [reset] when it leaves tool execution.
 */
object ToolProgress {
    private val current = MutableStateFlow<ToolProgressEvent?>(null)
    val progress: StateFlow<ToolProgressEvent?> = current.asStateFlow()

    fun update(toolName: String, progress: Float, message: String) {
        current.value = ToolProgressEvent(toolName, progress.coerceIn(0f, 1f), message)
    }

    fun report(toolName: String, progress: Float, message: String) = update(toolName, progress, message)

    fun reset() {
        current.value = null
    }
}
