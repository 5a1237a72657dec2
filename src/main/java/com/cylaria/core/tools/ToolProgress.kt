package com.cylaria.core.tools

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The progress of the tool that is running now, for the chat to show; null when none reports any. */
object ToolProgress {
    private val state = MutableStateFlow<ToolProgressEvent?>(null)
    val progress: StateFlow<ToolProgressEvent?> = state.asStateFlow()

    /** [fraction] 0..1, or -1 when the total is unknown. */
    fun update(toolName: String, fraction: Float, message: String) {
        state.value = ToolProgressEvent(toolName, fraction, message)
    }

    fun clear() {
        state.value = null
    }

    fun reset() = clear()
}

/** The tool progress under the name the archive tools report through. */
typealias DownloadLauncher = ToolProgress
