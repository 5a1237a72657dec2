package com.cylaria.ui.main.components

import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An icon button holding a NavigationIcon: back while a back step exists, the sidebar toggle
 * while the sidebar is shown, otherwise the menu that opens the drawer.
 */
class NavigationIconButton(
    val isEnabled: Boolean,
    val onClick: () -> Unit,
    val isSelected: Boolean,
    val onLongClick: () -> Unit,
    val scope: CoroutineScope,
    val drawerState: DrawerState,
    val tint: Color,
    val isCollapsed: Boolean,
) {

    @Composable
    operator fun invoke() {
        val enabled = this.isEnabled
        val click = this.onClick
        val selected = this.isSelected
        val longClick = this.onLongClick
        val coroutineScope = this.scope
        val drawer = this.drawerState
        // tint and isCollapsed are left out of the keys because the action does not capture them.
        val action = remember(enabled, click, selected, longClick, coroutineScope, drawer) {
            {
                if (enabled) {
                    click()
                } else if (selected) {
                    longClick()
                } else {
                    coroutineScope.launch { drawer.open() }
                }
                Unit
            }
        }
        IconButton(onClick = action) {
            NavigationIcon(enabled, this.tint, selected, this.isCollapsed)()
        }
    }
}
