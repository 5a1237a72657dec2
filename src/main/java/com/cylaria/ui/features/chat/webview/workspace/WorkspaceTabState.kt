package com.cylaria.ui.features.chat.webview.workspace

/** The workspace tab a panel entry stands for. */
data class WorkspaceTabState(val tab: WorkspaceTab)
