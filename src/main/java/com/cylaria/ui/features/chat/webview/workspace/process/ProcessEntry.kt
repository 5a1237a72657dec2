package com.cylaria.ui.features.chat.webview.workspace.process

/** A process the workspace runs: its id and, once known, its status. */
data class ProcessEntry(val id: String, val status: ProcessStatus? = null)

/** The status of a workspace process; finished once the process has exited. */
data class ProcessStatus(val isFinished: Boolean)
