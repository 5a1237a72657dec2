package com.cylaria.ui.main

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Files and texts (links) shared to the app with ACTION_SEND, kept until the chat screen takes
 * them: MainActivity's forwarders put them into [MainStatesKt]'s flows, the chat attaches the
 * files and adds the texts to its input, then clears them (null: nothing pending).
 */
object SharedContentHolder {
    @Suppress("UNCHECKED_CAST")
    val sharedFiles: MutableStateFlow<List<Uri>?> get() = MainStatesKt.getTokenResultFlow() as MutableStateFlow<List<Uri>?>

    @Suppress("UNCHECKED_CAST")
    val sharedTexts: MutableStateFlow<List<String>?> get() = MainStatesKt.getErrorFlow() as MutableStateFlow<List<String>?>

    fun setSharedFiles(uris: List<Uri>) {
        sharedFiles.value = uris
    }

    fun setSharedTexts(texts: List<String>) {
        sharedTexts.value = texts
    }

    fun clearSharedFiles() {
        sharedFiles.value = null
    }

    fun clearSharedTexts() {
        sharedTexts.value = null
    }
}
