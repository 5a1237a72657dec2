package com.cylaria.terminal.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The theme colours the terminal's button labels (AboutScreenContent) are drawn in. */
object ChatComposablesKt {
    val primary: Color @Composable get() = MaterialTheme.colorScheme.primary
    val secondary: Color @Composable get() = MaterialTheme.colorScheme.secondary
    val error: Color @Composable get() = MaterialTheme.colorScheme.error
}

/** The colours of a confirm dialog's buttons in the terminal settings: cancel and delete. */
object DependentsAction {
    val neutral: Color get() = SettingsTextSecondary
    val danger: Color get() = SettingsDanger
}

/** The terminal's screens as its routes draw them (TerminalHomeRoute). */
object TerminalScreens {
    /** The terminal home: the terminal, with its setup and settings buttons. */
    @Composable
    fun homeScreen(terminal: com.cylaria.terminal.TerminalEnvironment, onSetup: () -> Unit, onSettings: () -> Unit) =
        TerminalScreen(terminal, onSetup, onSettings)

    /** The terminal's settings route; onBack leaves it. */
    @Composable
    fun settingsScreen(onBack: () -> Unit) = MainScreen(onBack)
}
