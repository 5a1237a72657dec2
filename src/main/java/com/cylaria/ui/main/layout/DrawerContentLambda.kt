/*
 * Builds a composable drawer body and stores it in a shared mutable slot so a caller can render it
 * later. Invoke captures the constructor's navigation, network and drawer values in a lambda. When
 * that lambda is composed, it remembers a ScreenSelectionHandler keyed on both callbacks. It then
 * passes everything on to DrawerComponents.drawerContent.
 */
package com.cylaria.ui.main.layout

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import com.cylaria.ui.main.NavGroup
import com.cylaria.ui.main.components.DrawerComponents
import kotlinx.coroutines.CoroutineScope

internal class DrawerContentLambda(
    private val navGroups: List<NavGroup>,
    private val currentScreen: ResourceLabel,
    private val selectedItem: NavItem,
    private val isNetworkAvailable: Boolean,
    private val networkType: String,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onScreenChange: (ResourceLabel) -> Unit,
    private val onNavItemChange: (NavItem) -> Unit,
    private val cachedDrawerContent: MutableState<(@Composable () -> Unit)?>
) {
    suspend fun invoke(scope: CoroutineScope) {
    // Each call replaces the cached content. The this@ qualifier picks the constructor's scope,
    // since the invoke parameter of the same name would otherwise shadow it.
    cachedDrawerContent.value = {
        drawerContent(
            navGroups = navGroups,
            currentScreen = currentScreen,
            selectedItem = selectedItem,
            isNetworkAvailable = isNetworkAvailable,
            networkType = networkType,
            scope = this@DrawerContentLambda.scope,
            drawerState = drawerState,
            onScreenChange = onScreenChange,
            onNavItemChange = onNavItemChange
        )
    }
    }

    @Composable
    fun drawerContent(
        navGroups: List<NavGroup>,
        currentScreen: ResourceLabel,
        selectedItem: NavItem,
        isNetworkAvailable: Boolean,
        networkType: String,
        scope: CoroutineScope,
        drawerState: DrawerState,
        onScreenChange: (ResourceLabel) -> Unit,
        onNavItemChange: (NavItem) -> Unit
    ) {
        // Keying remember on both callbacks keeps one handler across recompositions and rebuilds
        // it only when either callback instance changes.
        val handler: (ResourceLabel, NavItem) -> Unit = remember(onScreenChange, onNavItemChange) {
            ScreenSelectionHandler(onScreenChange, onNavItemChange)
        }
        DrawerComponents.drawerContent(
            navGroups, currentScreen, selectedItem,
            isNetworkAvailable, networkType,
            scope, drawerState,
            onSelect = handler
        )
    }
}
