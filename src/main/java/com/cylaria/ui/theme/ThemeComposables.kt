package com.cylaria.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's theme: Material 3 with the palette's colors, dark or light as the system is. */
object ThemeComposables {

    @Composable
    fun AppTheme(content: @Composable () -> Unit) {
        val colorScheme = if (isSystemInDarkTheme()) {
            darkColorScheme(
                primary = Color(ColorPalette.primary),
                secondary = Color(ColorPalette.secondary),
                tertiary = Color(ColorPalette.accent),
                background = Color(ColorPalette.background),
                surface = Color(ColorPalette.surface),
                outline = Color(ColorPalette.outline),
            )
        } else {
            lightColorScheme(
                primary = Color(ColorPalette.primary),
                secondary = Color(ColorPalette.secondary),
                tertiary = Color(ColorPalette.accent),
                background = Color(ColorPalette.white),
                outline = Color(ColorPalette.divider),
            )
        }
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

/** The palette's accent, for accent bars beside section titles. */
val AccentColor: Color = Color(ColorPalette.accent)
