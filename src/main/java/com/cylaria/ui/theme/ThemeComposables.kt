package com.cylaria.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.map

/**
 * The app's theme: Material 3 with the palette's colors, light or dark as the stored theme mode
 * says ("light", "dark", "amoled" with a black background, anything else follows the system),
 * with [AppTypography]'s type scaled by the stored font scale.
 */
object ThemeComposables {

    @Composable
    fun AppTheme(content: @Composable () -> Unit) {
        val context = LocalContext.current
        val preferences = remember { PreferencesManager.getInstance(context) }
        val themeMode by preferences.themeModeFlow.collectAsState(initial = "follow_system")
        val dark = when (themeMode) {
            "light" -> false
            "dark", "amoled" -> true
            else -> isSystemInDarkTheme()
        }
        val colorScheme = if (dark) {
            val amoled = themeMode == "amoled"
            darkColorScheme(
                primary = Color(ColorPalette.primary),
                secondary = Color(ColorPalette.secondary),
                tertiary = Color(ColorPalette.accent),
                background = if (amoled) Color.Black else Color(ColorPalette.background),
                surface = if (amoled) Color.Black else Color(ColorPalette.surface),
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
        val fontScale by remember { preferences.dataStore.data.map { it[PreferencesManager.fontScale] ?: 1.0f } }
            .collectAsState(initial = 1.0f)
        MaterialTheme(colorScheme = colorScheme, typography = scaledTypography(AppTypography.typography, fontScale), content = content)
    }
}

/** The palette's accent, for accent bars beside section titles. */
val AccentColor: Color = Color(ColorPalette.accent)
