/*
 * Opens the plugin form for a new plugin. MCPMarket and MCPManage both navigate here, and back
 * returns to MCPMarket.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.McpPluginFormScreen

data object MCPPublish : MeasuredBlock(
    parentScreen = MCPMarket,
    item = PackagesItem.INSTANCE,
    titleResId = R.string.screen_title_mcp_publish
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
        // Leaving out editingIssue is what sets this route apart from MCPEditPlugin, which shares
        // its title and form.
        McpPluginFormScreen(onGoBack = onGoBack)
    }
}
