package com.cylaria.ui.main

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Files and texts (links) shared to the app with ACTION_SEND, kept until the chat screen takes
 * them: MainActivity puts them here, the chat attaches the files and adds the texts to its input,
 * then clears them.
 */
object SharedContentHolder {
    val sharedFiles = MutableStateFlow<List<Uri>>(emptyList())
    val sharedTexts = MutableStateFlow<List<String>>(emptyList())

    fun setSharedFiles(uris: List<Uri>) {
        sharedFiles.value = uris
    }

    fun setSharedTexts(texts: List<String>) {
        sharedTexts.value = texts
    }

    fun clearSharedFiles() {
        sharedFiles.value = emptyList()
    }

    fun clearSharedTexts() {
        sharedTexts.value = emptyList()
    }
}
