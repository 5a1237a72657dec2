package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager
import com.cylaria.data.repository.ChatHistoryRepository

/**
 * Imports the chats in [uri] through the export/import page's chat import; [message] gets the count
 * or the error, [result] the outcome, and the picked file is cleared.
 */
internal suspend fun ImportChatHistory(
    repository: ChatHistoryRepository,
    uri: Uri,
    context: Context,
    message: MutableState<String?>,
    busy: MutableState<Boolean>,
    result: MutableState<Boolean?>,
    picked: MutableState<*>
) {
    busy.value = true
    val outcome = ImportExportManager(context).importChats(uri)
    message.value = outcome.fold(
        { context.getString(R.string.chat_history_import_done, it) },
        { it.localizedMessage ?: it.toString() }
    )
    result.value = outcome.isSuccess
    @Suppress("UNCHECKED_CAST")
    (picked as MutableState<Any?>).value = null
    busy.value = false
}
