package routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.nav.AccessibilityRoute
import app.nav.NavItem
import app.nav.PackagesItem
import app.nav.screens.CylariaRoute
import app.nav.screens.ResourceLabel
import app.nav.screens.SkillMarket
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.McpPluginScreen

/**
 * Packages Screen
 */
data object Packages : ResourceLabel(
    icon = PackagesItem.INSTANCE,
    labelResId = R.string.plugins_title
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
        // Same screen and callbacks as the "packages" tab in Advanced, shown here as its own
        // destination. AccessibilityRoute is built anew on each tap, while PluginsRoute is a
        // single object. The skill market is reached from here too (its parent is this route).
        McpPluginScreen(
            onNavigateToAccessibility = remember(navigateTo) {
                { navigateTo(AccessibilityRoute()) }
            },
            onNavigateToPlugins = remember(navigateTo) {
                { navigateTo(PluginsRoute) }
            },
            onNavigateToSkills = remember(navigateTo) {
                { navigateTo(SkillMarket) }
            }
        )
    }
}
