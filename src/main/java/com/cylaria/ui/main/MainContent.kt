package com.cylaria.ui.main

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import com.cylaria.ui.features.token.TokenStateAction
import com.cylaria.ui.main.layout.AnimatedSidebar
import com.cylaria.ui.main.layout.DrawerScaffold
import kotlinx.coroutines.CoroutineScope

/**
 * The shell's layout. It shows AnimatedSidebar when isCompact is set and DrawerScaffold otherwise,
 * and it reads every state afresh on each run.
 */
@Composable
fun CylariaAppLayout(
    isWideScreen: Boolean,
    navGroups: List<NavGroup>,
    drawerItems: ArrayList<NavItem>,
    navController: NavController,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    compactMode: Boolean,
    collapsedRailWidth: Dp,
    showBackButton: Boolean,
    drawerMaxWidth: Dp,
    currentRoute: MutableState<ResourceLabel>,
    currentRouteNavItem: MutableState<NavItem>,
    isSidebarExpanded: MutableState<Boolean>,
    isResizingSidebar: MutableState<Boolean>,
    isNetworkAvailable: MutableState<Boolean>,
    networkType: MutableState<String>,
    sidebarWidth: MutableState<Dp>,
    backStack: SnapshotStateList<ResourceLabel>,
    canGoBack: MutableState<Boolean>,
    topBarActions: MutableState<@Composable () -> Unit>,
) {
    val isCompact = isWideScreen
    // Read on every run rather than cached, so the layout always gets the current values.
    val uiState = currentRoute.value
    val data = currentRouteNavItem.value
    val hasError = isResizingSidebar.value
    val refreshing = isNetworkAvailable.value
    val searchQuery = networkType.value
    // Callbacks are remembered once and reused across recompositions
    val navigationHandler = remember {
        ScreenNavigationHandler(backStack, currentRoute, canGoBack, currentRouteNavItem, if (isCompact) 1 else 3)
    }
    val secondaryNavigationHandler = remember {
        ScreenNavigationHandler(backStack, currentRoute, canGoBack, currentRouteNavItem, if (isCompact) 2 else 0)
    }
    val navigationAction = remember {
        { navigateToTokenConfig(backStack, currentRoute, canGoBack, currentRouteNavItem) }
    }
    val dialogAction = remember {
        { goBack(backStack, canGoBack, currentRoute, currentRouteNavItem) }
    }
    val dialogVisible = canGoBack.value
    val topBar: @Composable () -> Unit = { topBarActions.value() }
    if (isCompact) {
        val loading = isSidebarExpanded.value
        val padding = sidebarWidth.value
        // Flips isSidebarExpanded between true and false. Only the wide layout passes this toggle.
        val toggleLoading = remember { TokenStateAction(isSidebarExpanded as MutableState<*>, 1) }
        AnimatedSidebar(
            uiState, data, loading, hasError, navGroups, drawerItems, refreshing, searchQuery,
            navController, coroutineScope, drawerState, compactMode, padding, collapsedRailWidth,
            navigationHandler, secondaryNavigationHandler, toggleLoading, navigationAction, showBackButton, dialogAction,
            dialogVisible, topBar,
        )
    } else {
        // This branch passes no sidebar toggle or width. It passes drawerMaxWidth instead.
        DrawerScaffold(
            uiState, data, hasError, navGroups, refreshing, searchQuery, drawerMaxWidth,
            navController, coroutineScope, drawerState, compactMode, navigationHandler,
            secondaryNavigationHandler, navigationAction, showBackButton, dialogAction, dialogVisible, topBar,
        )
    }
}
