/*
 * Shows one of three icons, all tinted with iconColor, using the first branch whose condition
 * holds: the back arrow, then the collapse-sidebar icon, then a menu icon from a drawable. Each
 * branch supplies its own string resource as the content description.
 */
package com.cylaria.ui.main.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.MenuOpen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.cylaria.R

class NavigationIcon(
    val showBack: Boolean,
    val iconColor: Color,
    val canCollapse: Boolean,
    val isSidebarExpanded: Boolean,
) {

    @Composable
    operator fun invoke() {
        // showBack takes precedence, so the arrow shows even when both sidebar flags are true.
        if (this.showBack) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                stringResource(R.string.app_content_navigate_back),
                tint = this.iconColor,
            )
        } else if (this.canCollapse && this.isSidebarExpanded) {
            // Both flags are needed: canCollapse true with isSidebarExpanded false falls through
            // to the menu icon.
            Icon(
                Icons.AutoMirrored.Filled.MenuOpen,
                stringResource(R.string.app_content_collapse_sidebar),
                tint = this.iconColor,
            )
        } else {
            // The fallback loads its icon from a drawable resource, while the other two branches
            // use icon objects.
            Icon(
                painterResource(R.drawable.ic_sidebar_menu),
                stringResource(R.string.menu),
                tint = this.iconColor,
            )
        }
    }
}
