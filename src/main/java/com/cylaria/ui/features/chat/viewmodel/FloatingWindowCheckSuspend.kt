package com.cylaria.ui.features.chat.viewmodel

/**
 * Only ensures the floating window delegate has been initialized.
 */
internal suspend fun ChatViewModel.checkFloatingWindow() {
    // Reading the property is the whole effect; its value is discarded.
    floatingWindowDelegate
}
