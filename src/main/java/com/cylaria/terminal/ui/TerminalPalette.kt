package com.cylaria.terminal.ui

import androidx.compose.ui.graphics.Color

// Colors of the terminal screen and its settings (dark theme).
val TerminalBackground = Color(0xFF121212)
val TerminalSurface = Color(0xFF1E1E1E)
val TerminalToolbar = Color(0xFF252526)
val TerminalButton = Color(0xFF333333)
val TerminalKey = Color(0xFF2D2D2D)
val TerminalKeyActive = Color(0xFF0E639C)
val TerminalAccent = Color(0xFF3794FF)
val TerminalInputText = Color(0xFFE0E0E0)
val TerminalDialogTitle = Color(0xFFFFFFFF)
val TerminalDialogText = Color(0xFFBDBDBD)
val SettingsBackground = Color(0xFF1A1A1A)
val SettingsDialogBackground = Color(0xFF2D2D2D)
val SettingsTextPrimary = Color(0xFFFFFFFF)
val SettingsTextSecondary = Color(0xFF9E9E9E)
val SettingsIconTint = Color(0xFF3794FF)
val RefreshProgressColor = Color(0xFF3794FF)
val ServerProgressColor = Color(0xFFFFFFFF)
val SettingsDanger = Color(0xFFD32F2F)

/** Colors of the settings cards. */
object SettingsColors {
    val Title = SettingsTextPrimary
    val Description = SettingsTextSecondary
    val Accent = SettingsIconTint
}

/** Colors of the terminal toolbar's hints. */
object TerminalHintColors {
    /** The prompt preview (the shell's current prompt). */
    val Prompt = TerminalAccent
}

/** Colors of the terminal's action bar. */
object TerminalColors {
    val buttonBackground = TerminalButton
    val activeButtonBackground = TerminalKeyActive
    val divider = TerminalKey
    val iconTint = TerminalInputText
    val TextPrimary = TerminalDialogTitle
    val TextSecondary = TerminalDialogText
    val Accent = TerminalAccent
    val Muted = TerminalButton
}

/** The accent of the server form's focused fields and checked toggle (DeleteBotContinuation). */
val AccentColor = TerminalAccent

/** The colour of the server form's HTTPS caption (DeleteBotContinuation). */
val SecondaryTextColor = SettingsTextSecondary
