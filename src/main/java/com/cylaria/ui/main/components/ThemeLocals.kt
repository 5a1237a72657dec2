package com.cylaria.ui.main.components

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/** Whether the app shows its dark theme, as the main screen decided it. */
val LocalIsDarkTheme = compositionLocalOf { false }

/** The color of the main top bar. */
val LocalTopBarColor = compositionLocalOf { Color.Unspecified }
