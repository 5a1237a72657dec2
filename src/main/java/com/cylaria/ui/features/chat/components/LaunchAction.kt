package com.cylaria.ui.features.chat.components

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Opens a file chooser on a click: kind 21 is the GGUF import card's "upload a model" button, whose
 * document picker is offered every file type (a .gguf has no MIME type of its own).
 */
class LaunchAction(private val launcher: ManagedActivityResultLauncher<*, *>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (launcher as ManagedActivityResultLauncher<Array<String>, *>).launch(arrayOf("*/*"))
    }
}
