package com.cylaria.ui.features.chat.components

import callbacks.NullaryFunction
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens a settings picker by kind: 13 picks a wallpaper image, the others (15, the auto-backup
 * location, and 17, the backup of all memories) pick any file.
 */
class ChatComponentRef(private val launcher: ActivityResultLauncher<String>, private val kind: Int) : NullaryFunction {
    override fun invoke(): Any {
        launcher.launch(if (kind == 13) "image/*" else "*/*")
        return Unit
    }
}
