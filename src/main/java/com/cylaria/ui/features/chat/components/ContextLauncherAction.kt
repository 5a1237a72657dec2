package com.cylaria.ui.features.chat.components

import androidx.activity.result.ActivityResultLauncher

/** Kind 1: closes the menu that [menu] shows and opens the picker of the export target. */
class ContextLauncherAction(
    private val context: android.content.Context,
    private val launcher: ActivityResultLauncher<String>,
    private val menu: androidx.compose.runtime.MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        menu.value = false
        launcher.launch("*/*")
    }
}
