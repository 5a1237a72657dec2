package com.cylaria.ui.features.chat.components

import launcher.FileChooserLauncher

/** Opens a picker by kind: 24 picks an image, the others (23, a card file) pick any file. */
class LauncherAction(private val launcher: FileChooserLauncher, private val kind: Int) : () -> Unit {
    override fun invoke() {
        launcher.launch(if (kind == 24) "image/*" else "*/*")
    }
}
