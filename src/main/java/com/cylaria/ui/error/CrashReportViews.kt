package com.cylaria.ui.error

import androidx.compose.runtime.Composable

/** The crash report screen: the stack trace with copy and save actions. */
object CrashReportViews {
    @Composable
    fun CrashReportScreen(stackTrace: String) {
        ErrorScreens.showError(stackTrace)
    }
}
