package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.McpScreen

/**
 * Back leads to PackagesRoute. Each callback wraps the host's navigateTo rather than the
 * NavController: publish, my plugins, then the detail of a market entry.
 */
data object MCPMarket : MeasuredBlock(
    parentScreen = PackagesRoute,
    item = PackagesItem.INSTANCE,
    titleResId = R.string.screen_title_mcp_market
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
        McpScreen(
            onGoBack = onGoBack,
            onNavigateToMcpChat = { navigateTo(MCPPublish) },
            onNavigateToIssueDetail = { navigateTo(MCPManage) },
            onNavigateToPluginManagement = { issue -> navigateTo(MCPPluginDetail(issue)) }
        )
    }
}
