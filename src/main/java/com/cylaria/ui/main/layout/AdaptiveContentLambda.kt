/*
 * Chooses between two layouts during composition. When showSidebar is true it renders
 * MainComponents.sidebar with items, label, title, scope and drawerState; otherwise it renders
 * MainComponents.gridContent with gridItems. Both paths get a ScreenSelectionHandler built from
 * onSelect and onNavigate.
 */
package com.cylaria.ui.main.layout

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import com.cylaria.ui.main.components.MainComponents
import kotlinx.coroutines.CoroutineScope

class AdaptiveContentLambda(
    val showSidebar: Boolean,
    val items: List<*>,
    val label: ResourceLabel,
    val navItem: NavItem,
    val selectionEnabled: Boolean,
    val title: String,
    val scope: CoroutineScope,
    val drawerState: DrawerState,
    val onSelect: (ResourceLabel) -> Unit,
    val onNavigate: (NavItem) -> Unit,
    val gridItems: ArrayList<*>,
) {

    @Composable
    operator fun invoke() {
        val showSidebar = this.showSidebar
        val navItem = this.navItem
        val selectionEnabled = this.selectionEnabled
        val onSelect = this.onSelect
        val onNavigate = this.onNavigate
        if (showSidebar) {
            // remember keeps the handler across recompositions and builds a new one only when
            // onSelect or onNavigate no longer equal the previous keys. Each branch is a separate
            // remember call, so toggling showSidebar makes a fresh handler.
            val handler = remember(onSelect, onNavigate) { ScreenSelectionHandler(onSelect, onNavigate) }
            MainComponents.sidebar(this.items, this.label, navItem, selectionEnabled, this.title, this.scope, this.drawerState, handler)
        } else {
            val handler = remember(onSelect, onNavigate) { ScreenSelectionHandler(onSelect, onNavigate) }
            MainComponents.gridContent(this.gridItems, navItem, selectionEnabled, handler)
        }
    }
}
