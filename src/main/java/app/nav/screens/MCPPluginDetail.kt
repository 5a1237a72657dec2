package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.IssueScreen

/**
 * Data class, so the issue is part of equality. There is no titleResId, and back leads to
 * PackagesRoute, not MCPMarket.
 */
data class MCPPluginDetail(
    val issue: GitHubIssue
) : MeasuredBlock(
    parentScreen = PackagesRoute,
    item = PackagesItem
) {
    @Composable
    override fun render(
        navController: NavController,
        navigateTo: UnaryFunction<Screen?>,
        updateNavItem: UnaryFunction<BottomNavItem?>,
        onGoBack: NullaryFunction,
        enabled: Boolean,
        onLoading: UnaryFunction<String?>,
        onError: UnaryFunction<String?>,
        onGestureConsumed: UnaryFunction<Pair<Float, Float>>
    ) {
        // Only onGoBack is passed, so the issue screen has no route forward.
        IssueScreen(issue = issue, onGoBack = onGoBack)
    }
}
