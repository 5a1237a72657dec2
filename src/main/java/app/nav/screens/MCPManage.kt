package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.McpPluginsScreen

/**
 * Back leads to MCPMarket. Both plugin callbacks go through the host's navigateTo: editing a
 * published plugin, and publishing a new one.
 */
data object MCPManage : MeasuredBlock(
    parentScreen = MCPMarket,
    item = PackagesItem.INSTANCE,
    titleResId = R.string.screen_title_mcp_manage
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
        // The trailing positional null must keep its slot: Kotlin accepts it after named arguments
        // only while those sit in their own positions.
        McpPluginsScreen(
            onGoBack = onGoBack,
            onEditPlugin = { issue -> navigateTo(MCPEditPlugin(issue)) },
            onDeletePlugin = { navigateTo(MCPPublish) },
            null
        )
    }
}
