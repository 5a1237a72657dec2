/*
 * Stores a screen's route, layout flags, cache and callbacks, then draws a Surface filling the
 * space left by the caller's padding and the keyboard. Inside it, ScreenHost receives everything
 * unchanged, with the current screen passed as skillId. Compact layouts get a transparent surface
 * and others the theme background.
 */
package com.cylaria.ui.main.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.screens.ResourceLabel

/**
 * Main scaffold content area
 */
class MainScaffoldContent(
    private val screenCache: SnapshotStateMap<String, Any>,
    private val currentScreenKey: String,
    private val onBack: () -> Unit,
    private val onSkillSelect: (String) -> Unit,
    private val onItemSelect: (String) -> Unit,
    private val onSettingsChange: (String) -> Unit,
    private val onNavItemChange: (NavItem) -> Unit,
    private val onScreenChange: (ResourceLabel) -> Unit,
    private val navController: NavController,
    private val currentScreen: ResourceLabel,
    private val isCompact: Boolean,
    private val isExpanded: Boolean,
    private val isLandscape: Boolean
) {
    /**
     * The operator lets an instance be called like a composable function that takes the padding
     * supplied by its caller.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val density = LocalDensity.current
        // The IME bottom inset is read in pixels and converted to dp with the current density;
        // with no keyboard showing it is zero, so only innerPadding applies.
        val keyboardInsets = WindowInsets.ime

        // Keeps the content above the on-screen keyboard
        Surface(
            modifier = Modifier
                .padding(innerPadding)
                .padding(bottom = with(density) { keyboardInsets.getBottom(this).toDp() })
                .fillMaxSize(),
            color = if (isCompact) {
                // Transparent in compact layouts, so whatever is drawn behind shows through.
                Color.Transparent
            } else {
                // Wider layouts paint the theme background color.
                MaterialTheme.colorScheme.background
            }
        ) {
            // Every callback and value passes through unchanged to the route's render.
            ScreenHost(
                skillId = currentScreen,
                currentScreenKey = currentScreenKey,
                isExpanded = isExpanded,
                isLandscape = isLandscape,
                isCompact = isCompact,
                screenCache = screenCache,
                onBack = onBack,
                onSkillSelect = onSkillSelect,
                onSettingsChange = onSettingsChange,
                onItemSelect = onItemSelect,
                onNavItemChange = onNavItemChange,
                onScreenChange = onScreenChange,
                navController = navController
            )
        }
    }
}
