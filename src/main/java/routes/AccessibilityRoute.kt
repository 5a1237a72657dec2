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
 * Where a screen sends the user to grant device control (accessibility, overlay, Shizuku): the
 * permissions page, under the permissions item. Built anew on each tap; equal by type.
 */
class AccessibilityRoute : ResourceLabel(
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
        onGestureConsumed: (String) -> Unit,
    ) {
        Content(filename = null, onNavigateBack = navigateTo)
    }

    override fun equals(other: Any?): Boolean = other is AccessibilityRoute

    override fun hashCode(): Int = AccessibilityRoute::class.hashCode()

    override fun toString(): String = "Accessibility"
}
