/*
 * Shows a single market entry's issue. MCPMarket opens it with the tapped issue, but back leads to
 * PackagesRoute rather than to the market.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.IssueScreen

/**
 * No titleResId is passed, so MeasuredBlock's default title applies.
 */
data class MCPPluginDetail(
    val issue: GitHubIssue
) : MeasuredBlock(
    parentScreen = PackagesRoute,
    item = PackagesItem.INSTANCE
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
        // Only the issue and onGoBack are passed on; the other host callbacks go unused.
        IssueScreen(issue = issue, onGoBack = onGoBack)
    }
}

/** The same route under the name BackupCallbackAdapter uses. */
typealias MCPPluginDetailScreen = MCPPluginDetail
