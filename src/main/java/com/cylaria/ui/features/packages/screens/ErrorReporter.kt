package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState

/**
 * Opens the packages screen's export dialogs through the flag that shows each
 * (PackageStateResetAction, which returns what these return).
 */
object ErrorReporter {
    @JvmStatic
    fun showExportAllDialog(state: MutableState<Boolean>): Any {
        state.value = true
        return Unit
    }

    @JvmStatic
    fun showImportExportDialog(state: MutableState<Boolean>): Any {
        state.value = true
        return Unit
    }
}
