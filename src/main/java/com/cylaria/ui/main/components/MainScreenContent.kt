package com.cylaria.ui.main.components

import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the main screen from two child blocks: a top bar from TopBarContent and a body from
 * MainScaffoldContent. Every value is fixed at construction, so a change to any of them needs a
 * new instance.
 *
 * Parameters arrive in a different order from the names they get in the children. Many of them
 * share a type (boolean, callbacks), so a swapped argument still compiles. Callers must follow
 * this list.
 */
class MainScreenContent(
    val isLoading: Boolean,
    val useCustomColor: Boolean,
    val customColor: Int?,
    val containerColor: Color,
    val modifier: @Composable () -> Unit,
    val uiState: ResourceLabel,
    val onAction: NavItem,
    val title: String,
    val typography: State<String?>,
    val isExpanded: Boolean,
    val onBackClick: () -> Unit,
    val showNavigation: Boolean,
    val onMenuClick: () -> Unit,
    val scope: CoroutineScope,
    val drawerState: DrawerState,
    val isScrollable: Boolean,
    val showSearch: Boolean,
    val isCompact: Boolean,
    val contentColor: SnapshotStateMap<String, Any>,
    val subtitle: String,
    val showFilter: Boolean,
    val sidebarState: NavController,
    val onItemSelect: (ResourceLabel) -> Unit,
    val onItemLongPress: (NavItem) -> Unit,
    val onSearchChange: (String) -> Unit,
    val onFilterChange: (String) -> Unit,
    val onRefresh: (String) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The bar is transparent while loading, the same color the scaffold uses here, so the
        // shell's background shows through both.
        val background = Color.Transparent
        // The first sixteen values go to TopBarContent in its constructor order. uiState and
        // onBackClick are also handed to MainScaffoldContent, so both children get the same
        // state and back action.
        Scaffold(
            topBar = {
                TopBarContent(this.isLoading, this.useCustomColor, this.customColor, this.containerColor, this.modifier, this.uiState, this.onAction, this.title, this.typography, this.isExpanded, this.onBackClick, this.showNavigation, this.onMenuClick, this.scope, this.drawerState, this.isScrollable)()
            },
            containerColor = background,
        ) { innerPadding ->
            MainScaffoldContent(
                this.contentColor,
                this.subtitle,
                this.onBackClick,
                this.onSearchChange,
                this.onFilterChange,
                this.onRefresh,
                this.onItemLongPress,
                this.onItemSelect,
                this.sidebarState,
                this.uiState,
                this.showSearch,
                this.isCompact,
                this.showFilter,
            )(innerPadding)
        }
    }
}
