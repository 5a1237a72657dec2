package com.cylaria.ui.features.chat.components

import androidx.activity.result.ActivityResultLauncher

/** Opens a picker by kind: 24 picks an image, the others (23, a card file) pick any file. */
class LauncherAction(private val launcher: ActivityResultLauncher<String>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        launcher.launch(if (kind == 24) "image/*" else "*/*")
    }
}
