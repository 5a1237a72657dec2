package com.cylaria.ui.features.chat.webview.workspace

/** An action of the workspace panel, shown by its label. */
data class WorkspaceAction(val label: String)
