package app.nav

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.nav.screens.CylariaRoute
import app.nav.screens.ResourceLabel
import com.cylaria.R

/**
 * Where the packages screen sends the user to grant the accessibility service: it opens the
 * system's accessibility settings and returns. Built anew on each tap; equal by type.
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
        val context = LocalContext.current
        LaunchedEffect(Unit) {
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            onGoBack()
        }
    }

    override fun equals(other: Any?): Boolean = other is AccessibilityRoute

    override fun hashCode(): Int = AccessibilityRoute::class.hashCode()

    override fun toString(): String = "Accessibility"
}
