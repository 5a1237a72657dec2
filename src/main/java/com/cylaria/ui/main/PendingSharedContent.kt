package com.cylaria.ui.main

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

/** Files shared to the app that the chat has not taken yet (null: none); the chat clears it. */
val pendingSharedFiles: MutableStateFlow<List<Uri>?> get() = SharedContentHolder.sharedFiles

/** Links shared to the app that the chat has not taken yet (null: none); the chat clears it. */
val pendingSharedLinks: MutableStateFlow<List<String>?> get() = SharedContentHolder.sharedTexts
