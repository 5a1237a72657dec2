/*
 * Builds the main content by reading display settings and the active model from preference and
 * repository flows, then picking a background color. It keeps a remembered screen cache, pruning
 * it on each screen change. All values and callbacks then go to MainScreenContent, with the color
 * published through LocalAppBackgroundColor.
 */
package com.cylaria.ui.main.components

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.cylaria.data.preferences.AppPreferences
import com.cylaria.data.repository.ModelRepository
import kotlinx.coroutines.CoroutineScope
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import androidx.navigation.NavController

/**
 * Readers get VISIBLE when no ancestor provides a value; because it is static, providing a new
 * value recomposes the whole provided subtree.
 */
val skillLocal = staticCompositionLocalOf { PluginStateProvider.VISIBLE }

@Composable
fun MainContent(
    currentScreen: ResourceLabel,
    selectedItem: NavItem,
    sidebarVisible: Boolean,
    isCompact: Boolean,
    isExpanded: Boolean,
    navController: NavController,
    scope: CoroutineScope,
    drawerState: DrawerState,
    isLandscape: Boolean,
    onScreenChange: (ResourceLabel) -> Unit,
    onNavItemChange: (NavItem) -> Unit,
    onToggleSidebar: () -> Unit,
    navigateToTokenConfig: () -> Unit,
    onSkillSelect: (String) -> Unit = {},
    onItemSelect: (String) -> Unit = {},
    onSettingsChange: (String) -> Unit = {},
    canGoBack: Boolean,
    onGoBack: () -> Unit,
    isNavigatingBack: Boolean,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val preferences = AppPreferences.getInstance(context)
    // Until a flow first emits, each collectAsState yields its initial value, so settings first
    // read as false, null or light.
    val overrideEnabled = preferences.overrideEnabled.collectAsState(initial = false).value
    val overrideValue = preferences.overrideValue.collectAsState(initial = null).value
    // An override counts only when it is enabled and has a value; enabled with a null value gives
    // false.
    val hasOverride = overrideEnabled && overrideValue != null
    val hideStatusBar = preferences.hideStatusBar.collectAsState(initial = false).value
    val hideNavigationBar = preferences.hideNavigationBar.collectAsState(initial = false).value
    val statusBarColor = preferences.statusBarColor.collectAsState(initial = null).value
    val themeOverrideEnabled = preferences.themeOverrideEnabled.collectAsState(initial = false).value
    val themeMode = preferences.themeMode.collectAsState(initial = "light").value
    // With theme override on, light gives white, dark gives black and any other mode gives the
    // fixed fallback color; with it off the fallback is used whatever the mode.
    val backgroundColor = if (themeOverrideEnabled) {
        when (themeMode) {
            "light" -> Color.White
            "dark" -> Color.Black
            else -> Color(0xFF0D47A1)
        }
    } else {
        Color(0xFF0D47A1)
    }

    val modelRepository = ModelRepository.getInstance(context)
    val activeModelId = modelRepository.activeModelId.collectAsState(initial = null).value
    val models = modelRepository.models.collectAsState(initial = emptyList()).value
    // Passed on as the State object rather than its value, so the callee reads it when it needs
    // to.
    val pendingNavigation = preferences.pendingNavigation.collectAsState(initial = null)

    // Display name of the active model, or empty when none is selected or found
    val activeModelName = if (activeModelId != null) {
        models.firstOrNull { it.id == activeModelId }?.name ?: ""
    } else {
        ""
    }

    // Survives recomposition; keyed by each screen's toString and pruned by
    // screenTransitionEffect.
    val screenCache = remember { mutableStateMapOf<String, Any>() }
    val currentScreenKey = currentScreen.toString()
    // Screen seen by the last effect run, null before the first run.
    val previousScreenState = remember { mutableStateOf<ResourceLabel?>(null) }

    // Restarts whenever the screen or the back flag changes, so pruning runs once per transition.
    LaunchedEffect(currentScreen, isNavigatingBack) {
        screenTransitionEffect(previousScreenState, isNavigatingBack, currentScreenKey, screenCache, currentScreen)
    }

    CompositionLocalProvider(LocalAppBackgroundColor provides backgroundColor) {
        // Builds the content object from every collected value and callback, then invokes it at
        // once with no arguments.
        MainScreenContent(
            hideStatusBar, hideNavigationBar, statusBarColor, backgroundColor, content, currentScreen,
            selectedItem, activeModelName, pendingNavigation, canGoBack, onGoBack, sidebarVisible,
            onToggleSidebar, scope, drawerState, isCompact, hasOverride, isExpanded, screenCache,
            currentScreenKey, isLandscape, navController, onScreenChange, onNavItemChange,
            onSkillSelect, onItemSelect, onSettingsChange
        )()
    }
}
