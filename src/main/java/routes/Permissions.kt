/*
 * Defines the Permissions destination, which the agent picker in Advanced opens, and draws a
 * Content composable with no file name.
 */
package routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PermissionsItem
import app.nav.screens.CylariaRoute
import app.nav.screens.ResourceLabel
import com.cylaria.R
import com.cylaria.ui.features.demo.screens.Content

/**
 * Permissions Screen
 */
data object Permissions : ResourceLabel(
    icon = PermissionsItem.INSTANCE,
    labelResId = R.string.nav_permissions,
) {
    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit
    ) {
        // navigateTo itself is passed as the back handler, so Content decides which route going
        // back leads to.
        Content(
            filename = null,
            onNavigateBack = navigateTo
        )
    }
}
