/*
 * Opens the plugin form prefilled with one published plugin. MCPManage's edit callback navigates
 * here with the chosen issue, and back returns to MCPManage.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.McpPluginFormScreen

/**
 * As a data class, two instances holding equal issues are equal routes. The issue is the only
 * state the route carries.
 */
data class MCPEditPlugin(
    val editingIssue: GitHubIssue
) : MeasuredBlock(
    parentScreen = MCPManage,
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
        onGestureConsumed: (String) -> Unit,
    ) {
        // Only onGoBack and the stored issue reach the form; the other host callbacks go unused.
        McpPluginFormScreen(onGoBack = onGoBack, editingIssue = editingIssue)
    }
}

/** The same route under the name BackupCallbackAdapter uses. */
typealias MCPEditScreen = MCPEditPlugin
