package com.cylaria.ui.main.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.screens.ResourceLabel

/** Whether a screen is the one shown; provided to the screens through [skillLocal]. */
enum class PluginStateProvider { VISIBLE, HIDDEN }

/**
 * Draws the current route through its render. The cache records each route the first time it is
 * seen, keyed by its name; back navigation drops the entry of the screen being left.
 */
@Composable
fun ScreenHost(
    skillId: ResourceLabel,
    currentScreenKey: String,
    isExpanded: Boolean,
    isLandscape: Boolean,
    isCompact: Boolean,
    screenCache: SnapshotStateMap<String, Any>,
    onBack: () -> Unit,
    onSkillSelect: (String) -> Unit,
    onSettingsChange: (String) -> Unit,
    onItemSelect: (String) -> Unit,
    onNavItemChange: (NavItem) -> Unit,
    onScreenChange: (ResourceLabel) -> Unit,
    navController: NavController,
) {
    SideEffect {
        if (!screenCache.containsKey(currentScreenKey)) {
            screenCache[currentScreenKey] = skillId
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Keying by the route's name lets each screen keep its own state.
        key(currentScreenKey) {
            skillId.render(
                navController,
                onScreenChange,
                onNavItemChange,
                onBack,
                isExpanded,
                onSkillSelect,
                onItemSelect,
                onSettingsChange,
            )
        }
    }
}
