package com.cylaria.ui.main.components

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The accent color screens may tint their highlights with; unspecified unless provided. */
val LocalAccentColor: ProvidableCompositionLocal<Color> = staticCompositionLocalOf { Color.Unspecified }

/** Whether the screen is drawn in the dark theme; false unless provided. */
val LocalIsDarkTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
