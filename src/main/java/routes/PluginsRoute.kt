package routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import app.nav.screens.CylariaRoute
import app.nav.screens.MCPMarket
import app.nav.screens.ResourceLabel
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.McpPluginScreen

/** The plugins the packages screen leads to: the MCP market. */
typealias PluginsRoute = MCPMarket

/**
 * The MCP server configuration (installed servers, their switches and the remote-service form),
 * opened from the token config tab. Built anew on each tap; equal by type.
 */
class McpConfigRoute : ResourceLabel(
    icon = PackagesItem.INSTANCE,
    labelResId = R.string.plugins_title,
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
        McpPluginScreen(
            onNavigateToAccessibility = { navigateTo(app.nav.AccessibilityRoute()) },
            onNavigateToPlugins = { navigateTo(PluginsRoute) },
            onNavigateToSkills = { navigateTo(app.nav.screens.SkillMarket) },
        )
    }

    override fun equals(other: Any?): Boolean = other is McpConfigRoute

    override fun hashCode(): Int = McpConfigRoute::class.hashCode()

    override fun toString(): String = "McpConfig"
}
