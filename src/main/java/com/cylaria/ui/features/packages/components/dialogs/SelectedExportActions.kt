package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState
import com.cylaria.data.exporter.ImportExportManager

/**
 * Kinds 1 and 2 of [CoroutineLauncher], the export of the selected entry of the import/export
 * dialog; with nothing selected nothing is exported. Kind 1 exports the selected MCP server, as
 * [exportSelectedServerAction] does.
 */
suspend fun saveLanguageCoroutine(selected: MutableState<String?>, importExportManager: ImportExportManager) {
    exportSelectedServerAction(selected, importExportManager)
}

/** Kind 2: exports the selected chat. */
suspend fun deleteBotContinuation(selected: MutableState<String?>, importExportManager: ImportExportManager) {
    selected.value?.let { chatId -> importExportManager.exportChat(chatId) }
}
